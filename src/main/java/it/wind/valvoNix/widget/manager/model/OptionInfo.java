/*
 * Mutable pair of an option name and its renewal date, both kept as Strings without parsing; each
 * stays null until set.
 */
package it.wind.valvoNix.widget.manager.model;

import androidx.annotation.NonNull;

public class OptionInfo {
    private String name;
    private String renewalDate;

    public String getName() {
        return name;
    }

    public String getRenewalDate() {
        return renewalDate;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public void setRenewalDate(@NonNull String renewalDate) {
        this.renewalDate = renewalDate;
    }
}
