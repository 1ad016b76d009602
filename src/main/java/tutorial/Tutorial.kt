/*
 * Gson model of four tutorials, each a TutorialPage, under snake_case keys.
 */
package tutorial

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Renaming properties won't change JSON keys, fixed by SerializedName.
 */
data class Tutorial(
    @SerializedName("ex_wind_tutorial") @Expose var exWindTutorial: TutorialPage,
    @SerializedName("ex_tre_tutorial") @Expose var exTreTutorial: TutorialPage,
    @SerializedName("wifi_tutorial") @Expose var wifiTutorial: TutorialPage,
    @SerializedName("logged_tutorial") @Expose var loggedTutorial: TutorialPage,
)
