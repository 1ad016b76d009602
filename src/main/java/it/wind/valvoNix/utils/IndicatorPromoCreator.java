/*
 * Picks one of 17 speedometer drawables to show how much of an allowance is used, from a dark, a
 * tablet or a default set. getImage asks getInterval for an index from 0 to 16 and maps index n to
 * the drawable numbered n + 1 in the chosen set. For minutes or SMS, getInterval computes the used
 * percentage as consumo over consumo plus residuo; for internet, the input is already a remaining
 * percentage. check_Upper_Bound_ITALY then splits 0 to 100 into 16 steps of 6.25, with less use
 * giving a higher index. So an unused allowance shows drawable 17 and a used-up one shows drawable
 * 1.
 */
package it.wind.valvoNix.utils;

import it.wind.valvoNix.R;

public class IndicatorPromoCreator {

    /**
     * Type codes read by getInterval's switch; any other value leaves the index at 0, which shows
     * the used-up drawable.
     */
    public static final int MINUTI 	= 0;
    public static final int SMS	 	= 1;
    public static final int INTERNET= 2;

    /**
     * Sixteen upper bounds 6.25 apart, one step of 100 / 16 each. check_Upper_Bound_ITALY tests
     * them in rising order, and the first bound above the percentage decides the index.
     */
    private static final double UPPER_BOUND_MIN_SMS_1		=	6.25;
    private static final double UPPER_BOUND_MIN_SMS_2		=	12.5;
    private static final double UPPER_BOUND_MIN_SMS_3		=	18.75;
    private static final double UPPER_BOUND_MIN_SMS_4		=	25.0;
    private static final double UPPER_BOUND_MIN_SMS_5		=	31.25;
    private static final double UPPER_BOUND_MIN_SMS_6		=	37.5;
    private static final double UPPER_BOUND_MIN_SMS_7		=	43.75;
    private static final double UPPER_BOUND_MIN_SMS_8		=	50.0;
    private static final double UPPER_BOUND_MIN_SMS_9		=	56.25;
    private static final double UPPER_BOUND_MIN_SMS_10	    =	62.5;
    private static final double UPPER_BOUND_MIN_SMS_11	    =	68.75;
    private static final double UPPER_BOUND_MIN_SMS_12	    =	75.0;
    private static final double UPPER_BOUND_MIN_SMS_13	    =	81.25;
    private static final double UPPER_BOUND_MIN_SMS_14	    =	87.5;
    private static final double UPPER_BOUND_MIN_SMS_15	    =	93.75;
    private static final double UPPER_BOUND_MIN_SMS_16	    =	100.0;

    /**
     * Ten upper bounds 10 apart, read in rising order the same way by check_Upper_Bound_ESTERO.
     */
    private static final double UPPER_BOUND_INTERNET_ESTERO_1 		=	10;
    private static final double UPPER_BOUND_INTERNET_ESTERO_2		=	20;
    private static final double UPPER_BOUND_INTERNET_ESTERO_3		=	30;
    private static final double UPPER_BOUND_INTERNET_ESTERO_4		=	40;
    private static final double UPPER_BOUND_INTERNET_ESTERO_5		=	50;
    private static final double UPPER_BOUND_INTERNET_ESTERO_6		=	60;
    private static final double UPPER_BOUND_INTERNET_ESTERO_7		=	70;
    private static final double UPPER_BOUND_INTERNET_ESTERO_8		=	80;
    private static final double UPPER_BOUND_INTERNET_ESTERO_9		=	90;
    private static final double UPPER_BOUND_INTERNET_ESTERO_10		=	100;

    /**
     * Passes false for both dark and tablet, so it always returns an image from the default set.
     */
    public static int getImage(double consumo,double residuo, double residuoInternet,int type, boolean esteroInternet){
        return getImage(consumo, residuo, residuoInternet, type, esteroInternet,false,false);
    }

    /**
     * Dark is tested before tablet, so the dark set wins when both are true. Every branch computes
     * the same index and only the drawable set differs.
     */
    public static int getImage(double consumo,double residuo, double residuoInternet,int type, boolean esteroInternet,boolean isDarkVersion, boolean isTablet){

        // Every branch below assigns image, so this 0 is never returned.
        int image =0;

        if(isDarkVersion){
            // Example: 30 minutes used out of 100 gives 30 percent, index 12, drawable
            // hp_speedometer_b_13.
            int interval_ITALY = getInterval(consumo, residuo, residuoInternet, type);
            switch(interval_ITALY){
                case 0:
                    image = R.drawable.hp_speedometer_b_1;
                    break;
                case 1:
                    image = R.drawable.hp_speedometer_b_2;
                    break;
                case 2:
                    image = R.drawable.hp_speedometer_b_3;
                    break;
                case 3:
                    image = R.drawable.hp_speedometer_b_4;
                    break;
                case 4:
                    image = R.drawable.hp_speedometer_b_5;
                    break;
                case 5:
                    image = R.drawable.hp_speedometer_b_6;
                    break;
                case 6:
                    image = R.drawable.hp_speedometer_b_7;
                    break;
                case 7:
                    image = R.drawable.hp_speedometer_b_8;
                    break;
                case 8:
                    image = R.drawable.hp_speedometer_b_9;
                    break;
                case 9:
                    image = R.drawable.hp_speedometer_b_10;
                    break;
                case 10:
                    image = R.drawable.hp_speedometer_b_11;
                    break;
                case 11:
                    image = R.drawable.hp_speedometer_b_12;
                    break;
                case 12:
                    image = R.drawable.hp_speedometer_b_13;
                    break;
                case 13:
                    image = R.drawable.hp_speedometer_b_14;
                    break;
                case 14:
                    image = R.drawable.hp_speedometer_b_15;
                    break;
                case 15:
                    image = R.drawable.hp_speedometer_b_16;
                    break;
                case 16:
                    image = R.drawable.hp_speedometer_b_17;
                    break;
                // An index outside 0 to 16 falls back to the first image, the same as index 0.
                default:
                    image = R.drawable.hp_speedometer_b_1;
                    break;
            }
        }else if(isTablet){

            // Tablet set, reached only when isDarkVersion is false; index n maps to the _tab
            // drawable numbered n + 1.
            int interval_ITALY = getInterval(consumo, residuo, residuoInternet, type);
            switch(interval_ITALY){
                case 0:
                    image = R.drawable.hp_speedometer_1_tab;
                    break;
                case 1:
                    image = R.drawable.hp_speedometer_2_tab;
                    break;
                case 2:
                    image = R.drawable.hp_speedometer_3_tab;
                    break;
                case 3:
                    image = R.drawable.hp_speedometer_4_tab;
                    break;
                case 4:
                    image = R.drawable.hp_speedometer_5_tab;
                    break;
                case 5:
                    image = R.drawable.hp_speedometer_6_tab;
                    break;
                case 6:
                    image = R.drawable.hp_speedometer_7_tab;
                    break;
                case 7:
                    image = R.drawable.hp_speedometer_8_tab;
                    break;
                case 8:
                    image = R.drawable.hp_speedometer_9_tab;
                    break;
                case 9:
                    image = R.drawable.hp_speedometer_10_tab;
                    break;
                case 10:
                    image = R.drawable.hp_speedometer_11_tab;
                    break;
                case 11:
                    image = R.drawable.hp_speedometer_12_tab;
                    break;
                case 12:
                    image = R.drawable.hp_speedometer_13_tab;
                    break;
                case 13:
                    image = R.drawable.hp_speedometer_14_tab;
                    break;
                case 14:
                    image = R.drawable.hp_speedometer_15_tab;
                    break;
                case 15:
                    image = R.drawable.hp_speedometer_16_tab;
                    break;
                case 16:
                    image = R.drawable.hp_speedometer_17_tab;
                    break;
                default:
                    image = R.drawable.hp_speedometer_1_tab;
                    break;
            }
        }else{
            // Used when neither dark nor tablet is requested: index 0 shows hp_speedometer_1 and
            // index 16 shows hp_speedometer_17.
            int interval_ITALY = getInterval(consumo, residuo, residuoInternet, type);
            switch(interval_ITALY){
                case 0:
                    image = R.drawable.hp_speedometer_1;
                    break;
                case 1:
                    image = R.drawable.hp_speedometer_2;
                    break;
                case 2:
                    image = R.drawable.hp_speedometer_3;
                    break;
                case 3:
                    image = R.drawable.hp_speedometer_4;
                    break;
                case 4:
                    image = R.drawable.hp_speedometer_5;
                    break;
                case 5:
                    image = R.drawable.hp_speedometer_6;
                    break;
                case 6:
                    image = R.drawable.hp_speedometer_7;
                    break;
                case 7:
                    image = R.drawable.hp_speedometer_8;
                    break;
                case 8:
                    image = R.drawable.hp_speedometer_9;
                    break;
                case 9:
                    image = R.drawable.hp_speedometer_10;
                    break;
                case 10:
                    image = R.drawable.hp_speedometer_11;
                    break;
                case 11:
                    image = R.drawable.hp_speedometer_12;
                    break;
                case 12:
                    image = R.drawable.hp_speedometer_13;
                    break;
                case 13:
                    image = R.drawable.hp_speedometer_14;
                    break;
                case 14:
                    image = R.drawable.hp_speedometer_15;
                    break;
                case 15:
                    image = R.drawable.hp_speedometer_16;
                    break;
                case 16:
                    image = R.drawable.hp_speedometer_17;
                    break;
                default:
                    image = R.drawable.hp_speedometer_1;
                    break;
            }
        }
        return image;
    }

    /**
     * Uses the same used-percentage formula as minutes and SMS but grades it on the ten-step
     * table, so it returns 0 to 10. Example: 25 used and 75 left give 25 percent, which is below
     * 30, so index 8. If both values are zero the percentage is NaN and the index is 0.
     */
    private static int getInterval_ESTERO_INTERNET( double consumo, double residuo, int type)
    {
        double upper_bound_INT_ESTERO  = consumo + residuo;
        double valorePercentuale_INT_ESTERO  	= consumo / upper_bound_INT_ESTERO * 100;
        int interval =  check_Upper_Bound_ESTERO(valorePercentuale_INT_ESTERO);
        return interval;

    }
    /**
     * Returns an index from 0 to 16, where 16 means nothing used and 0 means all used or more.
     * residuo is read only for minutes and SMS, and residuoInternet only for internet.
     */
    public static int getInterval( double consumo, double residuo, double residuoInternet, int type)
    {
        double upper_bound_min, upper_bound_sms, valorePercentuale_min, valorePercentuale_sms,
                valorePercentuale_internet;

        // Stays 0 for an unknown type, which is the used-up grade.
        int interval = 0;

        switch(type)
        {
            case MINUTI:
                upper_bound_min  		= consumo+residuo;
                // Example: consumo 30 and residuo 70 give 30 / 100 * 100 = 30, below 31.25, so
                // index 12. With both zero, 0 / 0 is NaN, every comparison fails and the index is
                // 0, the same as fully used.
                valorePercentuale_min  	= consumo/upper_bound_min*100;
                interval = check_Upper_Bound_ITALY(valorePercentuale_min);
                break;
            case SMS:
                upper_bound_sms  		= consumo+residuo;
                // Same formula as minutes: consumo 0 with any positive residuo gives 0 percent and
                // index 16.
                valorePercentuale_sms  	= consumo/upper_bound_sms*100;
                interval = check_Upper_Bound_ITALY(valorePercentuale_sms);
                break;
            case INTERNET:
                // residuoInternet is read as a percentage left, so 70 left means 30 used and index
                // 12. A value above 100 gives a negative percentage and index 16; a negative one
                // gives over 100 percent and index 0.
                valorePercentuale_internet = (100-residuoInternet);
                interval = check_Upper_Bound_ITALY(valorePercentuale_internet);
                break;
        }

        return interval;
    }

    private static int check_Upper_Bound_ITALY(double valorePercentuale)
    {
        // Each bound is exclusive, so exactly 6.25 percent falls into index 15, not 16, and 100 or
        // more gives 0. Example: 50 fails every test up to the bound 50.0 and is caught by 56.25,
        // giving 8.
        return 	valorePercentuale < UPPER_BOUND_MIN_SMS_1 ? 16 :
                valorePercentuale < UPPER_BOUND_MIN_SMS_2  ? 15 :
                        valorePercentuale < UPPER_BOUND_MIN_SMS_3  ? 14 :
                                valorePercentuale < UPPER_BOUND_MIN_SMS_4  ? 13 :
                                        valorePercentuale < UPPER_BOUND_MIN_SMS_5  ? 12 :
                                                valorePercentuale < UPPER_BOUND_MIN_SMS_6  ? 11 :
                                                        valorePercentuale < UPPER_BOUND_MIN_SMS_7  ? 10 :
                                                                valorePercentuale < UPPER_BOUND_MIN_SMS_8  ? 9 :
                                                                        valorePercentuale < UPPER_BOUND_MIN_SMS_9  ? 8 :
                                                                                valorePercentuale < UPPER_BOUND_MIN_SMS_10  ? 7 :
                                                                                        valorePercentuale < UPPER_BOUND_MIN_SMS_11  ? 6 :
                                                                                                valorePercentuale < UPPER_BOUND_MIN_SMS_12  ? 5 :
                                                                                                        valorePercentuale < UPPER_BOUND_MIN_SMS_13  ? 4 :
                                                                                                                valorePercentuale < UPPER_BOUND_MIN_SMS_14  ? 3 :
                                                                                                                        valorePercentuale < UPPER_BOUND_MIN_SMS_15 	? 2:
                                                                                                                                valorePercentuale < UPPER_BOUND_MIN_SMS_16 	? 1:
                                                                                                                                        0;
    }

    private static int check_Upper_Bound_ESTERO( double valorePercentuale_ESTERO)
    {
        // Ten exclusive steps: from 0 up to but not including 10 gives 10, 95 gives 1, and 100 or
        // above gives 0.
        return 	valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_1 ? 10 :
                valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_2 ? 9 :
                        valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_3 ? 8 :
                                valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_4 ? 7 :
                                        valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_5 ? 6 :
                                                valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_6 ? 5 :
                                                        valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_7 ? 4 :
                                                                valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_8 ? 3 :
                                                                        valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_9 ? 2 :
                                                                                valorePercentuale_ESTERO < UPPER_BOUND_INTERNET_ESTERO_10 ? 1 :
                                                                                        0;
    }
}
