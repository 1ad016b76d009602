/*
 * When flow content starts inside the main activity, this navigator shows a DradaRexDialog,
 * building it on first use and reusing the same instance afterwards.
 */
package app.navigation2;

import app.landline.DradaRexDialog;

import navigation.BaseNavigator;

public class FlowNavigator extends BaseNavigator
{
    public DradaRexDialog dialog;
    
    @Override
    public void startFlowContent() {
        if(isInMainActivity()) showDialog();
    }
    
    public final void showDialog() {
        if(dialog == null) {
            dialog = new DradaRexDialog();
        }
        getActivity().showDialogFragment(dialog);
    }
}
