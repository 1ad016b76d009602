/*
 * Empty class carrying the BindingBuildInfo annotation for Android data binding.
 */
package it.wind.valvoNix;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
