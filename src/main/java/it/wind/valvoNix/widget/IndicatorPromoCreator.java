/*
 * Maps a remaining-percentage value to the drawable resource id of a speedometer-style indicator
 * image. Each public image method first calls getInterval to turn the percentage into a band from
 * 0 to 16, then picks one image from its own set of seventeen. Each set is chosen by promo type
 * (minutes, SMS, giga), by theme (dark or white) and, for SMS only, by a gray "Abuser" variant.
 * The band order is inverted against the image suffix: band 0 picks image 17 and band 16 picks
 * image 1. Every method is static and keeps no state between calls, so calls can come in any
 * order.
 */
package it.wind.valvoNix.widget;

import it.wind.valvoNix.R;

public class IndicatorPromoCreator {

	/**
	 * Exclusive upper bounds of the percentage bands, tested in ascending order by
	 * check_Upper_Bound_ITALY. A value equal to a bound belongs to the next band up. Bands are
	 * 6.25 wide.
	 */
	private static final double UPPER_BOUND_MIN_SMS_1 = 6.25;	
	private static final double UPPER_BOUND_MIN_SMS_2 = 12.5;		
	private static final double UPPER_BOUND_MIN_SMS_3 = 18.75;	
	private static final double UPPER_BOUND_MIN_SMS_4 = 25.0;

	private static final double UPPER_BOUND_MIN_SMS_5 = 31.25;
	private static final double UPPER_BOUND_MIN_SMS_6 = 37.5;	
	private static final double UPPER_BOUND_MIN_SMS_7 = 43.75;
	private static final double UPPER_BOUND_MIN_SMS_8 = 50.0;

	private static final double UPPER_BOUND_MIN_SMS_9 = 56.25;
	private static final double UPPER_BOUND_MIN_SMS_10 = 62.5;	
	private static final double UPPER_BOUND_MIN_SMS_11 = 68.75;
	private static final double UPPER_BOUND_MIN_SMS_12 = 75.0;

	private static final double UPPER_BOUND_MIN_SMS_13 = 81.25;
	private static final double UPPER_BOUND_MIN_SMS_14 = 87.5;	
	private static final double UPPER_BOUND_MIN_SMS_15 = 93.75;
	/**
	 * A value of exactly 100 is not below this bound, so the last test in check_Upper_Bound_ITALY
	 * puts it in band 0. Any value above 100 lands there too.
	 */
	private static final double UPPER_BOUND_MIN_SMS_16 = 100.0;

	 
	/**
	 * Definisco le immagini della promo "Minuti" per tema scuro
	 */
	public static int getImageVoiceDark (int percent) {
		// Example: percent 40 gives band 10, because 37.5 <= 40 < 43.75, and the switch then picks
		// hp_speedometer_min_7.
		int n = getInterval(percent);
		// This starting value is the result for band 16, meaning below 6.25 and including any
		// negative input. No case below matches 16, so it stays in place.
		int resId = R.drawable.hp_speedometer_min_1;

		// Band n maps to image suffix 17 - n, so a fuller percentage gives a higher image number.
		// Cases 0 to 15 are listed, and band 16 falls through with no match.
		switch (n) {
		case 0:
			resId = R.drawable.hp_speedometer_min_17;
			break;
		case 1:
			resId = R.drawable.hp_speedometer_min_16;
			break;
		case 2:
			resId = R.drawable.hp_speedometer_min_15;
			break;
		case 3:
			resId = R.drawable.hp_speedometer_min_14;
			break;
		case 4:
			resId = R.drawable.hp_speedometer_min_13;
			break;
		case 5:
			resId = R.drawable.hp_speedometer_min_12;
			break;
		case 6:
			resId = R.drawable.hp_speedometer_min_11;
			break;
		case 7:
			resId = R.drawable.hp_speedometer_min_10;
			break;
		case 8:
			resId = R.drawable.hp_speedometer_min_9;
			break;
		case 9:
			resId = R.drawable.hp_speedometer_min_8;
			break;
		case 10:
			resId = R.drawable.hp_speedometer_min_7;
			break;
		case 11:
			resId = R.drawable.hp_speedometer_min_6;
			break;
		case 12:
			resId = R.drawable.hp_speedometer_min_5;
			break;
		case 13:
			resId = R.drawable.hp_speedometer_min_4;
			break;
		case 14:
			resId = R.drawable.hp_speedometer_min_3;
			break;
		case 15:
			resId = R.drawable.hp_speedometer_min_2;
			break;
		}

		// The result is always one of seventeen dark minutes drawables and is never zero.
		return resId;
	}

	/**
	 * Definisco le immagini della promo "Minuti" per tema Bianco
	 */
	public static int getImageVoiceWhite(int percent) {
		// Uses the same banding as getImageVoiceDark, so an equal percentage gives the same image
		// number in the white set.
		int n = getInterval(percent);
		// Image 1 of the white set is kept for band 16, meaning below 6.25.
		int resId = R.drawable.hp_speedometer_min_1_white;


		// Same inversion as the dark set, with the suffix equal to 17 - n. Example: 100 gives band
		// 0 and hp_speedometer_min_17_white.
		switch (n) {
		case 0:
			resId = R.drawable.hp_speedometer_min_17_white;
			break;
		case 1:
			resId = R.drawable.hp_speedometer_min_16_white;
			break;
		case 2:
			resId = R.drawable.hp_speedometer_min_15_white;
			break;
		case 3:
			resId = R.drawable.hp_speedometer_min_14_white;
			break;
		case 4:
			resId = R.drawable.hp_speedometer_min_13_white;
			break;
		case 5:
			resId = R.drawable.hp_speedometer_min_12_white;
			break;
		case 6:
			resId = R.drawable.hp_speedometer_min_11_white;
			break;
		case 7:
			resId = R.drawable.hp_speedometer_min_10_white;
			break;
		case 8:
			resId = R.drawable.hp_speedometer_min_9_white;
			break;
		case 9:
			resId = R.drawable.hp_speedometer_min_8_white;
			break;
		case 10:
			resId = R.drawable.hp_speedometer_min_7_white;
			break;
		case 11:
			resId = R.drawable.hp_speedometer_min_6_white;
			break;
		case 12:
			resId = R.drawable.hp_speedometer_min_5_white;
			break;
		case 13:
			resId = R.drawable.hp_speedometer_min_4_white;
			break;
		case 14:
			resId = R.drawable.hp_speedometer_min_3_white;
			break;
		case 15:
			resId = R.drawable.hp_speedometer_min_2_white;
			break;
		} 
		return resId;
	}


	/**
	 * Definisco le immagini della promo "Sms" per tema scuro
	 */
	public static int getImageSmsDark(int percent) {
		// Example: percent 5 gives band 16. No case matches, so the result stays
		// hp_speedometer_sms_1.
		int n = getInterval(percent);
		int resId = R.drawable.hp_speedometer_sms_1;

		// Case n selects image 17 - n. If an image is added or removed, the switch, the bounds and
		// getInterval's 0 to 16 range must all change together.
		switch (n) {
		case 0:
			resId = R.drawable.hp_speedometer_sms_17;
			break;
		case 1:
			resId = R.drawable.hp_speedometer_sms_16;
			break;
		case 2:
			resId = R.drawable.hp_speedometer_sms_15;
			break;
		case 3:
			resId = R.drawable.hp_speedometer_sms_14;
			break;
		case 4:
			resId = R.drawable.hp_speedometer_sms_13;
			break;
		case 5:
			resId = R.drawable.hp_speedometer_sms_12;
			break;
		case 6:
			resId = R.drawable.hp_speedometer_sms_11;
			break;
		case 7:
			resId = R.drawable.hp_speedometer_sms_10;
			break;
		case 8:
			resId = R.drawable.hp_speedometer_sms_9;
			break;
		case 9:
			resId = R.drawable.hp_speedometer_sms_8;
			break;
		case 10:
			resId = R.drawable.hp_speedometer_sms_7;
			break;
		case 11:
			resId = R.drawable.hp_speedometer_sms_6;
			break;
		case 12:
			resId = R.drawable.hp_speedometer_sms_5;
			break;
		case 13:
			resId = R.drawable.hp_speedometer_sms_4;
			break;
		case 14:
			resId = R.drawable.hp_speedometer_sms_3;
			break;
		case 15:
			resId = R.drawable.hp_speedometer_sms_2;
			break;
		}
		return resId;
	}

	/**
	 *  Definisco le immagini della promo "sms "With Indicator" per il tema scuro e" Abuser"
	 */
	public static int getImageSmsDarkForAbuser(int percent)
	{
		// Gray SMS set for the dark theme, with the same banding as getImageSmsDark. Only the
		// drawable family differs.
		int n = getInterval(percent);
		// The default is the lowest gray image, used below 6.25.
		int resId = R.drawable.hp_speedometer_sms_1_gray ;


		// Example: percent 60 gives band 7, since 56.25 <= 60 < 62.5, which picks
		// hp_speedometer_sms_10_gray.
		switch (n) {
		case 0:
			resId = R.drawable.hp_speedometer_sms_17_gray;
			break;
		case 1:
			resId = R.drawable.hp_speedometer_sms_16_gray;
			break;
		case 2:
			resId = R.drawable.hp_speedometer_sms_15_gray;
			break;
		case 3:
			resId = R.drawable.hp_speedometer_sms_14_gray;
			break;
		case 4:
			resId = R.drawable.hp_speedometer_sms_13_gray;
			break;
		case 5:
			resId = R.drawable.hp_speedometer_sms_12_gray;
			break;
		case 6:
			resId = R.drawable.hp_speedometer_sms_11_gray;
			break;
		case 7:
			resId = R.drawable.hp_speedometer_sms_10_gray;
			break;
		case 8:
			resId = R.drawable.hp_speedometer_sms_9_gray;
			break;
		case 9:
			resId = R.drawable.hp_speedometer_sms_8_gray;
			break;
		case 10:
			resId = R.drawable.hp_speedometer_sms_7_gray;
			break;
		case 11:
			resId = R.drawable.hp_speedometer_sms_6_gray;
			break;
		case 12:
			resId = R.drawable.hp_speedometer_sms_5_gray;
			break;
		case 13:
			resId = R.drawable.hp_speedometer_sms_4_gray;
			break;
		case 14:
			resId = R.drawable.hp_speedometer_sms_3_gray;
			break;
		case 15:
			resId = R.drawable.hp_speedometer_sms_2_gray;
			break;
		}
		return resId;
	}

	/**
	 * Definisco le immagini della promo "sms "With Indicator" per il tema tema bianco
	 */
	public static int getImageSmsWhite (int percent)
	{
		// White-theme SMS set, banded exactly like the dark one.
		int n = getInterval(percent);
		// This default stays for band 16, meaning below 6.25.
		int resId = R.drawable.hp_speedometer_sms_1_white ;


		// Example: percent 87 gives band 4, since 81.25 <= 87 < 87.5, which picks
		// hp_speedometer_sms_13_white.
		switch (n) {
		case 0:
			resId = R.drawable.hp_speedometer_sms_17_white;
			break;
		case 1:
			resId = R.drawable.hp_speedometer_sms_16_white;
			break;
		case 2:
			resId = R.drawable.hp_speedometer_sms_15_white;
			break;
		case 3:
			resId = R.drawable.hp_speedometer_sms_14_white;
			break;
		case 4:
			resId = R.drawable.hp_speedometer_sms_13_white;
			break;
		case 5:
			resId = R.drawable.hp_speedometer_sms_12_white;
			break;
		case 6:
			resId = R.drawable.hp_speedometer_sms_11_white;
			break;
		case 7:
			resId = R.drawable.hp_speedometer_sms_10_white;
			break;
		case 8:
			resId = R.drawable.hp_speedometer_sms_9_white;
			break;
		case 9:
			resId = R.drawable.hp_speedometer_sms_8_white;
			break;
		case 10:
			resId = R.drawable.hp_speedometer_sms_7_white;
			break;
		case 11:
			resId = R.drawable.hp_speedometer_sms_6_white;
			break;
		case 12:
			resId = R.drawable.hp_speedometer_sms_5_white;
			break;
		case 13:
			resId = R.drawable.hp_speedometer_sms_4_white;
			break;
		case 14:
			resId = R.drawable.hp_speedometer_sms_3_white;
			break;
		case 15:
			resId = R.drawable.hp_speedometer_sms_2_white;
			break;
		} 

		return resId;
	}


	/**
	 * Definisco le immagini della promo "Sms "With Indicator" per il tema tema bianco e Abuser "
	 */
	public static int getImageSmsWhiteForAbuser(int percent)
	{
		// Gray SMS set for the white theme. It is the fourth SMS family and shares the same 0 to
		// 16 banding.
		int n = getInterval(percent);
		// The default is used for band 16, meaning below 6.25.
		int resId = R.drawable.hp_speedometer_sms_1_gray_white ;


		// Example: percent 25 equals bound 4, so it goes to the band above: band 12 and
		// hp_speedometer_sms_5_gray_white.
		switch (n) {
		case 0:
			resId = R.drawable.hp_speedometer_sms_17_gray_white;
			break;
		case 1:
			resId = R.drawable.hp_speedometer_sms_16_gray_white;
			break;
		case 2:
			resId = R.drawable.hp_speedometer_sms_15_gray_white;
			break;
		case 3:
			resId = R.drawable.hp_speedometer_sms_14_gray_white;
			break;
		case 4:
			resId = R.drawable.hp_speedometer_sms_13_gray_white;
			break;
		case 5:
			resId = R.drawable.hp_speedometer_sms_12_gray_white;
			break;
		case 6:
			resId = R.drawable.hp_speedometer_sms_11_gray_white;
			break;
		case 7:
			resId = R.drawable.hp_speedometer_sms_10_gray_white;
			break;
		case 8:
			resId = R.drawable.hp_speedometer_sms_9_gray_white;
			break;
		case 9:
			resId = R.drawable.hp_speedometer_sms_8_gray_white;
			break;
		case 10:
			resId = R.drawable.hp_speedometer_sms_7_gray_white;
			break;
		case 11:
			resId = R.drawable.hp_speedometer_sms_6_gray_white;
			break;
		case 12:
			resId = R.drawable.hp_speedometer_sms_5_gray_white;
			break;
		case 13:
			resId = R.drawable.hp_speedometer_sms_4_gray_white;
			break;
		case 14:
			resId = R.drawable.hp_speedometer_sms_3_gray_white;
			break;
		case 15:
			resId = R.drawable.hp_speedometer_sms_2_gray_white;
			break;
		}

		return resId;
	}
	/**
	 * Definisco le immagini della promo "Giga" per il tema scuro
	 */
	public static int getImageGigaDark(int percent)
	{
		// Giga set for the dark theme, with the same banding as the other families.
		int n = getInterval(percent);
		// This default stays for band 16, meaning below 6.25.
		int resId = R.drawable.hp_speedometer_giga_1;


		// Example: percent 94 gives band 1, since 93.75 <= 94 < 100, which picks
		// hp_speedometer_giga_16.
		switch (n) {
		case 0:
			resId = R.drawable.hp_speedometer_giga_17;
			break;
		case 1:
			resId = R.drawable.hp_speedometer_giga_16;
			break;
		case 2:
			resId = R.drawable.hp_speedometer_giga_15;
			break;
		case 3:
			resId = R.drawable.hp_speedometer_giga_14;
			break;
		case 4:
			resId = R.drawable.hp_speedometer_giga_13;
			break;
		case 5:
			resId = R.drawable.hp_speedometer_giga_12;
			break;
		case 6:
			resId = R.drawable.hp_speedometer_giga_11;
			break;
		case 7:
			resId = R.drawable.hp_speedometer_giga_10;
			break;
		case 8:
			resId = R.drawable.hp_speedometer_giga_9;
			break;
		case 9:
			resId = R.drawable.hp_speedometer_giga_8;
			break;
		case 10:
			resId = R.drawable.hp_speedometer_giga_7;
			break;
		case 11:
			resId = R.drawable.hp_speedometer_giga_6;
			break;
		case 12:
			resId = R.drawable.hp_speedometer_giga_5;
			break;
		case 13:
			resId = R.drawable.hp_speedometer_giga_4;
			break;
		case 14:
			resId = R.drawable.hp_speedometer_giga_3;
			break;
		case 15:
			resId = R.drawable.hp_speedometer_giga_2;
			break;
		}
		return resId;
	}

	/**
	 * Definisco le immagini della promo "Giga" per il tema bianco
	 */
	public static int getImageGigaWhite (int percent)
	{
		// Giga set for the white theme, banded like getImageGigaDark.
		int n = getInterval(percent);
		// This default stays for band 16, meaning below 6.25.
		int resId = R.drawable.hp_speedometer_giga_1_white ;


		// Example: percent 6 gives band 16, so no case matches and the result stays
		// hp_speedometer_giga_1_white. Percent 7 would give band 15 and
		// hp_speedometer_giga_2_white.
		switch (n) {
		case 0:
			resId = R.drawable.hp_speedometer_giga_17_white;
			break;
		case 1:
			resId = R.drawable.hp_speedometer_giga_16_white;
			break;
		case 2:
			resId = R.drawable.hp_speedometer_giga_15_white;
			break;
		case 3:
			resId = R.drawable.hp_speedometer_giga_14_white;
			break;
		case 4:
			resId = R.drawable.hp_speedometer_giga_13_white;
			break;
		case 5:
			resId = R.drawable.hp_speedometer_giga_12_white;
			break;
		case 6:
			resId = R.drawable.hp_speedometer_giga_11_white;
			break;
		case 7:
			resId = R.drawable.hp_speedometer_giga_10_white;
			break;
		case 8:
			resId = R.drawable.hp_speedometer_giga_9_white;
			break;
		case 9:
			resId = R.drawable.hp_speedometer_giga_8_white;
			break;
		case 10:
			resId = R.drawable.hp_speedometer_giga_7_white;
			break;
		case 11:
			resId = R.drawable.hp_speedometer_giga_6_white;
			break;
		case 12:
			resId = R.drawable.hp_speedometer_giga_5_white;
			break;
		case 13:
			resId = R.drawable.hp_speedometer_giga_4_white;
			break;
		case 14:
			resId = R.drawable.hp_speedometer_giga_3_white;
			break;
		case 15:
			resId = R.drawable.hp_speedometer_giga_2_white;
			break;
		} 

		return resId;
	}

	

	/**
	 * Returns a band from 0 to 16 that runs opposite to the percentage: 0 means at least 100 and
	 * 16 means below 6.25. Example: 13 gives 14 because 12.5 <= 13 < 18.75.
	 */
	public static int getInterval(int percent)
	{
		// Public entry point for the banding, shared by every image method above. It only
		// delegates.
		return check_Upper_Bound_ITALY(percent);
	}

	private static int check_Upper_Bound_ITALY(int percent) {
		// The int is widened to double so it can be compared with the fractional bounds. Since an
		// int is never NaN, one of the branches below always matches.
		double percentageD = percent;
		// Sixteen ascending tests return the first band whose bound exceeds the value. Any value
		// below 6.25, including a negative one, gives 16.
		int interval = 16;

		if (percentageD < UPPER_BOUND_MIN_SMS_1) {
			interval = 16;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_2) {
			interval = 15;
		}   
		
		else if (percentageD < UPPER_BOUND_MIN_SMS_3) {
			interval = 14;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_4) {
			interval = 13;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_5) {
			interval = 12;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_6) {
			interval = 11;
		} 
		
		else if (percentageD < UPPER_BOUND_MIN_SMS_7) {
			interval = 10;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_8) {
			interval = 9;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_9) {
			interval = 8;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_10) {
			interval = 7;
		} 
		
		else if (percentageD < UPPER_BOUND_MIN_SMS_11) {
			interval = 6;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_12) {
			interval = 5;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_13) {
			interval = 4;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_14) {
			interval = 3;
		} 
		
		else if (percentageD < UPPER_BOUND_MIN_SMS_15) {
			interval = 2;
		} else if (percentageD < UPPER_BOUND_MIN_SMS_16) {
			interval = 1;
		} else if (percentageD >= UPPER_BOUND_MIN_SMS_16) {
			interval = 0;
		}

		// The result is always from 0 to 16, the range the image switches expect.
		return interval;
	}

}
