/*
 * Shows a camera scanner for a single QR code on a postal bill and hands the decoded text to a
 * registered ResultListener. While the view exists, the activity's three footer bars are hidden,
 * and onDestroy shows them again. After one decode the fragment navigates back, whether or not a
 * listener got the code. The listener's onStart is invoked on view creation, on every resume and
 * again on destroy.
 */
package it.wind.valvoNix.fragment.mypay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

import java.util.List;

public class QrBollettiniPostali extends ValvoNixFragment {
	private View view;
	private String toast;
	private CompoundBarcodeView barcodeView;
	/**
	 * This field hides the inherited mCallback of the same name, so within this class the name
	 * means the listener.
	 */
	private ResultListener mCallback;
	
	  public interface ResultListener {
			public void onCatchResult(String code);
			public void onStart();
		    }
	  /**
	   * Should be called before the view is created, so that onCreateView, onResume and onDestroy
	   * can call onStart; without a listener those calls are skipped.
	   */
	  public void setResultListener(ResultListener mCallback) {
			this.mCallback = mCallback; 
			
			}
	 @Override
	    public View onCreateView(
	            LayoutInflater inflater,
	            ViewGroup container,
	            Bundle savedInstanceState
	    ) {
		// Each footer is hidden only if it exists, since which ones are present depends on the
		// activity's layout.
		if  (getActivity().findViewById(R.id.footerBar_not_logged)!=null){ getActivity().findViewById(R.id.footerBar_not_logged).setVisibility(View.GONE);}
		if  (getActivity().findViewById(R.id.footerBar_post)!=null){ getActivity().findViewById(R.id.footerBar_post).setVisibility(View.GONE);}
		if  (getActivity().findViewById(R.id.footerBar_pre)!=null){ getActivity().findViewById(R.id.footerBar_pre).setVisibility(View.GONE);}
	
	        view = inflater.inflate(R.layout.qr_bollettini_postali, container, false);

	        barcodeView = (CompoundBarcodeView) view.findViewById(R.id.barcode_scanner);
	        TextView zxing_status_view = (TextView) barcodeView.findViewById(R.id.zxing_status_view);
	        zxing_status_view.setText(mRes.getString(R.string.bollettino_scan_dialog_qr));
	        // decodeSingle stops after the first decoded result and delivers it to callback.
	        barcodeView.decodeSingle(callback);
	        if (mCallback != null) mCallback.onStart(); 
	        

	        return view;
	    }

	    private BarcodeCallback callback = new BarcodeCallback() {
	    	@Override public void barcodeResult(BarcodeResult result) {
				// The listener gets the code before back navigation pops this screen. A null text
				// or a missing listener leads straight to back navigation.
				if (result.getText()!=null &&mCallback!=null) { 
					mCallback.onCatchResult(result.getText());
					getActivity().onBackPressed();
				}else{
					getActivity().onBackPressed();

				}
			} 
	    	@Override public void possibleResultPoints(List<ResultPoint> resultPoints) { } };
	    	
			@Override
	    	public void onResume() {
	    	// The camera preview is resumed here and paused in onPause, so the camera runs only
	    	// while the fragment is resumed.
	    	barcodeView.resume();
	    	if (mCallback != null) mCallback.onStart(); 
	    	super.onResume();
	    	}

	    	@Override
	    	public void onPause() {
	    	barcodeView.pause();
	    	super.onPause();
	    	}
	    	@Override
	    	public void onDestroy() {
	    		if (mCallback != null) mCallback.onStart(); 
	    		super.onDestroy();
	    		// The footers are restored after super.onDestroy, while the fragment is still
	    		// attached and getActivity can reach them.
	    		if  (getActivity().findViewById(R.id.footerBar_not_logged)!=null){ getActivity().findViewById(R.id.footerBar_not_logged).setVisibility(View.VISIBLE);}
	    		if  (getActivity().findViewById(R.id.footerBar_post)!=null){ getActivity().findViewById(R.id.footerBar_post).setVisibility(View.VISIBLE);}
	    		if  (getActivity().findViewById(R.id.footerBar_pre)!=null){ getActivity().findViewById(R.id.footerBar_pre).setVisibility(View.VISIBLE);}
	    		
	            
	        }

}
