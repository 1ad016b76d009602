package it.wind.valvoNix.helpers.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import g.a.a.w0.j.p;
import g.a.a.w0.j.r;
import g.a.a.w0.j.t;
import g.a.a.w0.p.v;
import g.a.a.w0.p.v0;
import app.contract2.ServiceType;

import it.wind.valvoNix.widget.manager.model.OptionsMetaData;

import java.util.List;

public class DataControllerHelper {
    private static final String TAG = "DataControllerHelper";

    /**
     * The option code is matched case-insensitively. When it matches, line.u0() must be non-null,
     * while each of the three lists may be null.
     */
    private static void checkIfIsSMSAbuserAndSetFlags(@NonNull v line, @NonNull t tariff, @NonNull String optionCode) {
        if (optionCode.equalsIgnoreCase("LCK_ABUSER")) {
            List<p> trafficsL = line.u0().l() != null ? line.u0().l().d() : null;
            List<p> trafficsM = line.u0().k() != null ? line.u0().k().d() : null;
            List<p> trafficsY = line.u0().m() != null ? line.u0().m().d() : null;

            setAbuserFlagForSms(tariff, trafficsL);
            setAbuserFlagForSms(tariff, trafficsM);
            setAbuserFlagForSms(tariff, trafficsY);
        }
    }

    /**
     * Flags are only ever set to true here and never cleared. Clearing one needs a separate reset
     * before calling.
     */
    public static void checkIfLineIsASmsAbuser(@NonNull v line) {
        if (line.B0() != null && !line.B0().isEmpty()) {
            for (t bundle : line.B0()) {
                if (bundle.O0() != null && !bundle.O0().isEmpty()) {
                    for (String x : bundle.O0()) {
                        checkIfIsSMSAbuserAndSetFlags(line, bundle, x);
                    }
                }
            }
        }
    }

    @NonNull
    public static Boolean checkPaymentTokenConditions(@Nullable v0 activeContractWrapper, @Nullable r valvoNixUserStatus) {
        // True only with a contract present and one of the three grace-period statuses. A null
        // status gives false, and the result is never null.
        return activeContractWrapper != null && (valvoNixUserStatus == r.GRACE_PERIOD_START || valvoNixUserStatus == r.GRACE_PERIOD_IN || valvoNixUserStatus == r.GRACE_PERIOD_OUT);
    }

    /**
     * L1(true) is applied to the tariff only if at least one SMS-type entry is found. Non-SMS
     * entries are left untouched.
     */
    private static void setAbuserFlagForSms(@NonNull t upgradeTariff, List<p> trafficsDetails) {
        if (trafficsDetails == null)
            return;

        for (p trafficDetail : trafficsDetails) {
            if (trafficDetail.getTrafficType() == ServiceType.SMS) {
                trafficDetail.setSmsAbuser(true);
                upgradeTariff.L1(true);
            }
        }
    }

    @NonNull
    public static String wrapOptionCode(t selectableOption) {
        String wrappedBundleCode = "";
        if (selectableOption != null && selectableOption.f0() != null) {
            if (!TextUtils.isEmpty(selectableOption.f0()) && !TextUtils.isEmpty(selectableOption.B0()) && !selectableOption.f0().contains("-PINF")) {
                wrappedBundleCode = selectableOption.f0().concat("-" + selectableOption.B0());
            } else {
                wrappedBundleCode = selectableOption.f0();
            }
        }
        return wrappedBundleCode;
    }

    @NonNull
    public static String wrapTariffPlanCode(t tariffPlan) {
        String tariffPlanCode = "";
        if (tariffPlan != null && tariffPlan.f0() != null) {
            if (!TextUtils.isEmpty(tariffPlan.f0()) && !TextUtils.isEmpty(tariffPlan.B0()) && !tariffPlan.f0().contains("-PINF")) {
                tariffPlanCode = tariffPlan.f0().concat("-" + tariffPlan.B0());
            } else {
                tariffPlanCode = tariffPlan.f0();
            }
        }
        return tariffPlanCode;
    }

    /**
     * The last entry with a non-null getSmsAbuser() wins, and null entries keep the current value.
     * Example: [true, null, false] ends at false.
     */
    public static void checkIfIsSMSAbuserAndSetFlags(@NonNull OptionsMetaData optionsMetaData, @Nullable List<p> trafficsDetails) {
        if (trafficsDetails == null || trafficsDetails.isEmpty())
            return;

        for (p trafficDetail : trafficsDetails) {
            optionsMetaData.setSmsAbuser(trafficDetail.getSmsAbuser() != null ? trafficDetail.getSmsAbuser() : optionsMetaData.isSmsAbuser());
        }
    }

}
