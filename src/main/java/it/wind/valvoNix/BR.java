/*
 * Maps each bindable name to an int id, numbered from 0 in name order with no gaps: 86 ids, ending
 * with visibility at 85. The fields are compile-time constants, so each class that reads one
 * copies the number in when it is compiled. Adding or renaming a name shifts the later ids, so
 * every user must be recompiled or it will match the wrong variable.
 */
package it.wind.valvoNix;

/**
 * Binding-resource ids of this module, the ones that the BindingImpl classes compare in
 * setVariable and that DataBinderMapperImpl resolves back to names.
 */
public class BR {
  /**
   * Id 0 stands for all properties at once: the data binding library's
   * BaseObservable.notifyChange() reports this id, so every bound expression refreshes.
   */
  public static final int _all = 0;

  public static final int allCaps = 1;

  public static final int arrowIcon = 2;

  public static final int arrowVisibility = 3;

  public static final int avatar = 4;

  public static final int back = 5;

  public static final int backColor = 6;

  public static final int background = 7;

  public static final int badge = 8;

  public static final int badgeDrawable = 9;

  public static final int badgeVisibility = 10;

  public static final int banner = 11;

  public static final int buttonBack = 12;

  public static final int buttonText = 13;

  public static final int buttonTextColor = 14;

  /**
   * ccvErrorVisibility (15) sorts before ccvVisibility (16) because the order goes by character,
   * and 'E' comes before 'V'.
   */
  public static final int ccvErrorVisibility = 15;

  public static final int ccvVisibility = 16;

  public static final int channel = 17;

  public static final int color = 18;

  public static final int colorMargin = 19;

  public static final int connectionStatus = 20;

  public static final int creditZero = 21;

  public static final int customer = 22;

  public static final int date = 23;

  public static final int description = 24;

  public static final int detail = 25;

  public static final int device = 26;

  public static final int deviceName = 27;

  public static final int dialog = 28;

  public static final int dimenFooter = 29;

  public static final int dotVisibility = 30;

  public static final int expireDateErrorVisibility = 31;

  public static final int expireDateVisibility = 32;

  public static final int fragment = 33;

  public static final int headerColor = 34;

  public static final int headerText = 35;

  public static final int icon = 36;

  public static final int image = 37;

  public static final int label = 38;

  /**
   * Digits sort before letters, so label (38) is followed by label1 (39), label1Size (40) and then
   * label2 (41), and labelAllCaps comes only after label3Size, at 45.
   */
  public static final int label1 = 39;

  public static final int label1Size = 40;

  public static final int label2 = 41;

  public static final int label2Size = 42;

  public static final int label3 = 43;

  public static final int label3Size = 44;

  public static final int labelAllCaps = 45;

  public static final int labelColor = 46;

  public static final int labelSize = 47;

  public static final int line = 48;

  public static final int message = 49;

  public static final int messageColor = 50;

  public static final int messageText = 51;

  public static final int news = 52;

  public static final int notification = 53;

  public static final int numberCardErrorVisibility = 54;

  public static final int numberCardVisibility = 55;

  public static final int ownerErrorVisibility = 56;

  public static final int ownerVisibility = 57;

  public static final int page = 58;

  public static final int profileName = 59;

  public static final int profilePic = 60;

  public static final int rememberVisibility = 61;

  public static final int scannerVisibility = 62;

  public static final int separator = 63;

  public static final int size = 64;

  public static final int subaccount = 65;

  /**
   * The five subtitle ids run from 66 to 70 in a row, with the bare name first, since a prefix
   * sorts before any longer name.
   */
  public static final int subtitle = 66;

  public static final int subtitleAllCaps = 67;

  public static final int subtitleColor = 68;

  public static final int subtitleTextSize = 69;

  public static final int subtitleVisibility = 70;

  public static final int text = 71;

  public static final int title = 72;

  public static final int value = 73;

  /**
   * The value ids repeat the label pattern: value1 to value3 and their sizes take 74 to 79, and
   * valueAllCaps follows at 80.
   */
  public static final int value1 = 74;

  public static final int value1Size = 75;

  public static final int value2 = 76;

  public static final int value2Size = 77;

  public static final int value3 = 78;

  public static final int value3Size = 79;

  public static final int valueAllCaps = 80;

  public static final int valueColor = 81;

  public static final int valueSize = 82;

  public static final int valueText = 83;

  public static final int viewModel = 84;

  /**
   * The highest id; a new name that sorts after visibility would take 86 without moving any
   * earlier id.
   */
  public static final int visibility = 85;
}
