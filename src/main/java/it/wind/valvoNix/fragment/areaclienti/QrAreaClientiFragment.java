/*
 * Hides the three footer bars, scans one QR code with the camera and sends the decoded text to the
 * "saveQrCode" procedure of "AuthAdapter", together with the customer code and "APP". If the reply
 * counts as successful, the screen is left through the activity's back handling. A reply that is
 * not successful, or a transport failure, shows an error, hides the progress dialog and arms one
 * more decode so the user can scan again. The scanner is resumed and paused with the fragment, and
 * onDestroy makes the footers visible again.
 */
package it.wind.valvoNix.fragment.areaclienti;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.JsonResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.List;

public class QrAreaClientiFragment extends ValvoNixFragment {
    /**
     * Created in onCreateView; onResume, onPause and the reply handlers all assume it is already
     * set.
     */
    private CompoundBarcodeView barcodeView;
    private String toast;
    /**
     * Built in onCreate and used only to parse the reply of the QR request.
     */
    private Gson gson;
    private View view;





    /**
     * Armed through decodeSingle, which reports one result and then stops decoding, so each
     * further scan needs another decodeSingle(callback). A result with null text sends no request.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() != null) {
                invokeLogin(result.getText());
            }
        }
        // Candidate points found during scanning are ignored.
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView runs, so it is ready by the time any reply arrives.
        gson = FormattedGsonBuilder.getFormattedParser();
    }

    /**
     * Each footer lookup is checked for null because the hosting activity may not contain every
     * bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        //not logged
        if(getActivity().findViewById(R.id.footerBar_not_logged) != null) {
            getActivity().findViewById(R.id.footerBar_not_logged).setVisibility(View.GONE);
        }
        // post paid
        if(getActivity().findViewById(R.id.footerBar_post) != null) {
            getActivity().findViewById(R.id.footerBar_post).setVisibility(View.GONE);
        }
        // pre paid
        if(getActivity().findViewById(R.id.footerBar_pre) != null) {
            getActivity().findViewById(R.id.footerBar_pre).setVisibility(View.GONE);
        }


        // The container is not attached here (attachToRoot false); the fragment manager adds the
        // view itself.
        view = inflater.inflate(R.layout.qr_area_clienti_fragment, container, false);

        barcodeView  = (CompoundBarcodeView) view.findViewById(R.id.barcode_scanner);

        // When the camera permission is not granted, WindAlert.showSettingMessage is called with
        // the permission name and code 200.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            WindAlert.showSettingMessage(getActivity(),Manifest.permission.CAMERA, 200);
        }

        // Arms the first single decode; the text comes back through callback into invokeLogin.
        barcodeView.decodeSingle(callback);

        return view;
    }

    @Override
    public void onResume() {
        // The camera preview is restarted each time the fragment returns to the foreground.
        barcodeView.resume();

        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the camera preview while the fragment is not in the foreground.
        barcodeView.pause();
        super.onPause();
    }



    //------------------------- login ------------------------


    public void invokeLogin(String qr) {
        String adapterName = "AuthAdapter";
        String procedureName = "saveQrCode";

        mCallback.showProgressDialog();
        mCallback.willCloseLeftMenu(null);
        // The parameters are positional: the user's customer code, the decoded QR text, then the
        // literal "APP".
        WorklightConnector.callRemoteMethod(mContext,adapterName, procedureName, new String[]{user.getCustomer_code(), qr, "APP"},
                new WLResponseListener() {


                    @Override
                    public void onSuccess(final WLResponse response) {
                        try {
                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                            // The body is parsed before the success check because the error branch
                            // reads its reason; a parse failure goes to the catch below.
                            final JsonResponse jsonResponse = gson.fromJson(response.getResponseJSON().toString(), JsonResponse.class);

                            if (ConnectionUtils.isSuccessful(response)) {

                                getActivity().onBackPressed();


                            } else {
                                // A null or empty reason falls back to the generic error text,
                                // because TextUtils.isEmpty is true for both.
                                String reason = jsonResponse.getResponse().getReason();
                                if (TextUtils.isEmpty(reason)) {
                                    reason = mRes.getString(R.string.errore_generico);
                                }
                                WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), reason);
                                wa.show();

                                mCallback.hideProgressDialog();
                                // The reply comes off the UI thread, and the decoder starts only on it.
                                barcodeView.post(() -> barcodeView.decodeSingle(callback));
                            }
                        } catch (Exception e) {
                            // Any exception thrown while handling the reply, including a parse
                            // failure, ends in the generic error.
                            WindAlert.printGenericError(getActivity(), mCallback);
                        }
                    }

                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        Tools.windLog("155_40", failResponse.getErrorMsg());
                        WindAlert.printGenericError(getActivity(), mCallback);
                        mCallback.hideProgressDialog();
                        // Arms a new decode on the view's thread, as in the error branch, so the
                        // user can try another code.
                        barcodeView.post(() -> barcodeView.decodeSingle(callback));
                    }

                }
        );


    }




    /**
     * Restores the footers hidden in onCreateView, with the same null checks for bars the activity
     * may lack.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();



        //not logged
        if(getActivity().findViewById(R.id.footerBar_not_logged) != null) {
            getActivity().findViewById(R.id.footerBar_not_logged).setVisibility(View.VISIBLE);
        }
        // post paid
        if(getActivity().findViewById(R.id.footerBar_post) != null) {
            getActivity().findViewById(R.id.footerBar_post).setVisibility(View.VISIBLE);
        }
        // pre paid
        if(getActivity().findViewById(R.id.footerBar_pre) != null) {
            getActivity().findViewById(R.id.footerBar_pre).setVisibility(View.VISIBLE);
        }
    }
}
