/*
 * Drives up to three gauge images (large, medium, small) that show each allowance in a Ropz as a
 * percentage, computed as 100 - value*100/total. The constructor builds frame-by-frame animations
 * on a background thread, with one frame per percentage step. startRunnable plays them on the UI
 * thread once the frames are ready and startAnimation has asked for animation. startAnimation with
 * false skips the animation and shows the final frame directly, while initAnimation shows frame 0
 * on each used gauge. All three paths assign the allowances to gauges in the same order.
 */
package it.wind.valvoNix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import it.wind.valvoNix.bean.Ropz;

public class SpeedometerImage {

    /**
     * Must be an Activity for startRunnable, which casts it to post work to the UI thread. It also
     * supplies the resources and package name used to look up drawables by name.
     */
    private  Context context;
    private ImageView imageL, imageM, imageS;
    /**
     * Set by startAnimation and read by the loader thread, so whichever side finishes last
     * triggers playback. Volatile makes the writes visible across the two threads.
     */
    private volatile boolean makeAnimation = false;
    /**
     * Set only after all frames are added, so startRunnable never plays a half-built animation.
     */
    private volatile boolean taskEnd = false;
    private volatile boolean speedometerStart = false;
    /**
     * Filled by the loader thread and played by startRunnable. A gauge that no allowance uses
     * keeps an empty AnimationDrawable.
     */
    private AnimationDrawable frameL = new AnimationDrawable();
    private AnimationDrawable frameM = new AnimationDrawable();
    private AnimationDrawable frameS = new AnimationDrawable();


    /**
     * Loading starts at once. Callers may call startAnimation before or after the thread ends,
     * because the flags decide who starts playback.
     */
    public SpeedometerImage(Context context, ImageView imageL, ImageView imageM, ImageView imageS, final Ropz ropz){

        this.context = context;
        this.imageL = imageL;
        this.imageM = imageM;
        this.imageS = imageS;

        // Loads the animation frames off the UI thread
        final Runnable run = new Runnable() {
            @Override
            public void run() {

                // z counts the gauges already filled. Voice and itz always use L and between them
                // fill only that gauge. Sms takes L if it is free, else M. Data takes the next
                // free of L, M and S. The same layout is used in startAnimation and initAnimation.
                int z = 0;
                int r = 0;
                int image = 0;

                if (ropz.getVoiceValue() > -1) {
                    // Example: a value of 30 out of 120 gives 3000/120 = 25, so r = 75 and frames
                    // 0 to 75 are added, 76 frames of 5 ms each. Integer division truncates, and
                    // the total must be nonzero or the division throws ArithmeticException.
                    r = 100 - (ropz.getVoiceValue() * 100 / ropz.getVoiceTot());

                    for (int i = 0; i <= r; i++) {

                        image = context.getResources().getIdentifier(
                                "voice_l_" + i, "drawable", context.getPackageName());
                        frameL.addFrame(context.getResources().getDrawable(image), 5);
                    }
                    z++;
                }


                if (ropz.getItzValue() > -1) {
                    r = 100 - (ropz.getItzValue() * 100 / ropz.getItzTot());
                    for (int i = 0; i <= r; i++) {

                        image = context.getResources().getIdentifier(
                                "voiceitz_l_" + i, "drawable", context.getPackageName());
                        frameL.addFrame(context.getResources().getDrawable(image), 5);
                    }
                    // Assigning 1 instead of incrementing keeps z at one gauge used when both
                    // voice and itz are present.
                    z = 1;

                }


                if (ropz.getSmsValue() > -1) {
                    r = 100 - (ropz.getSmsValue() * 100 / ropz.getSmsTot());

                    // z is 0 or 1 here, so sms always lands on L or M.
                    if (z == 0) {
                        for (int i = 0; i <= r; i++) {

                            image = context.getResources().getIdentifier(
                                    "sms_l_" + i, "drawable", context.getPackageName());
                            frameL.addFrame(context.getResources().getDrawable(image), 5);
                        }
                        z++;

                    } else {

                        for (int i = 0; i <= r; i++) {

                            image = context.getResources().getIdentifier(
                                    "sms_m_" + i, "drawable", context.getPackageName());
                            frameM.addFrame(context.getResources().getDrawable(image), 5);
                        }
                        z++;
                    }

                }



                // z is at most 2 here, since voice, itz and sms fill at most two gauges, so data
                // always finds a free gauge.
                if (ropz.getDataValue() > -1) {

                    r = 100 - (ropz.getDataValue() * 100 / ropz.getDataTot());

                    if (z==0) {

                        for (int i = 0; i <= r; i++) {

                            image = context.getResources().getIdentifier(
                                    "dati_l_" + i, "drawable", context.getPackageName());
                            frameL.addFrame(context.getResources().getDrawable(image), 5);
                        }
                        z++;
                    } else if (z==1) {

                        for (int i = 0; i <= r; i++) {

                            image = context.getResources().getIdentifier(
                                    "dati_m_" + i, "drawable", context.getPackageName());
                            frameM.addFrame(context.getResources().getDrawable(image), 5);
                        }
                        z++;

                    } else if (z==2) {

                        for (int i = 0; i <= r; i++) {

                            image = context.getResources().getIdentifier(
                                    "dati_s_" + i, "drawable", context.getPackageName());
                            frameS.addFrame(context.getResources().getDrawable(image), 5);
                        }
                        z++;
                    }
                }


                // Written before makeAnimation is read. If startAnimation ran earlier, its call to
                // startRunnable did nothing because this flag was still false, and the call below
                // starts playback instead.
                taskEnd = true;

                if (makeAnimation)
                    startRunnable();


            }

        };

        Thread t = new Thread(run);
        t.start();

    }


    /**
     * Plays only when both taskEnd and speedometerStart are set; otherwise it returns and relies
     * on the other side calling it again. Drawable and view changes are posted with runOnUiThread
     * because the loader thread may be the caller.
     */
    public void startRunnable(){


        if (this.taskEnd && this.speedometerStart) {
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    // One-shot makes each animation run once and stop on its last frame, which is
                    // the computed percentage.
                    frameL.setOneShot(true);
                    frameL.start();
                    frameM.setOneShot(true);
                    frameM.start();
                    frameS.setOneShot(true);
                    frameS.start();
                    imageL.setImageDrawable(frameL);
                    imageM.setImageDrawable(frameM);
                    imageS.setImageDrawable(frameS);
                }
            };

            ((Activity) context).runOnUiThread(r);
        }

    }


    public void startAnimation(Ropz ropz, boolean makeAnimation){

        int r, z = 0;
        // Stored before startRunnable is called, so a loader thread that finishes later sees the
        // request and starts playback itself.
        this.makeAnimation = makeAnimation;
        if (makeAnimation){
            this.speedometerStart = true;
            startRunnable();
        }
        else {

            if (ropz.getVoiceValue() > -1) {
                // Same percentage as in the loader, used here as the index of the final frame. For
                // example, r = 75 selects voice_l_75, the last frame the animation would reach.
                r = 100 - (ropz.getVoiceValue() * 100 / ropz.getVoiceTot());
                this.imageL.setImageResource(context.getResources().getIdentifier(
                        "voice_l_" + r, "drawable", context.getPackageName()));
                z++;

            }


            if (ropz.getItzValue() > -1) {
                r = 100 - (ropz.getItzValue() * 100 / ropz.getItzTot());
                this.imageL.setImageResource(context.getResources().getIdentifier(
                        "voiceitz_l_" + r, "drawable", context.getPackageName()));
                z = 1;

            }


            // Same gauge choice as the loader: L when nothing precedes sms, else M.
            if (ropz.getSmsValue() > -1) {
                r = 100 - (ropz.getSmsValue() * 100 / ropz.getSmsTot());

                if (z == 0) {

                    this.imageL.setImageResource(context.getResources().getIdentifier(
                            "sms_l_" + r, "drawable", context.getPackageName()));
                    z++;

                } else {

                    this.imageM.setImageResource(context.getResources().getIdentifier(
                            "sms_m_" + r, "drawable", context.getPackageName()));
                    z++;
                }


            }


            if (ropz.getDataValue() > -1) {

                r = 100 - (ropz.getDataValue() * 100 / ropz.getDataTot());

                if (z == 0) {

                    this.imageL.setImageResource(context.getResources().getIdentifier(
                            "dati_l_" + r, "drawable", context.getPackageName()));
                    z++;
                } else if (z == 1) {

                    this.imageM.setImageResource(context.getResources().getIdentifier(
                            "dati_m_" + r, "drawable", context.getPackageName()));
                    z++;

                } else if (z == 2) {
                    this.imageS.setImageResource(context.getResources().getIdentifier(
                            "dati_s_" + r, "drawable", context.getPackageName()));
                    z++;
                }
            }
        }

    }



    public void initAnimation (Ropz ropz) {

        // Does nothing when ropz or the context is null, leaving the images as they were.
        if (ropz!=null & this.context!=null) {
            int z = 0;

            // Frame 0 is the first frame of every sequence the loader builds, so each used gauge
            // shows the position its animation will start from.
            if (ropz.getVoiceValue() > -1) {
                this.imageL.setImageResource(context.getResources().getIdentifier(
                        "voice_l_0", "drawable", context.getPackageName()));
                z++;

            }


            if (ropz.getItzValue() > -1) {
                this.imageL.setImageResource(context.getResources().getIdentifier(
                        "voiceitz_l_0", "drawable", context.getPackageName()));
                z = 1;

            }


            if (ropz.getSmsValue() > -1) {

                if (z == 0) {

                    this.imageL.setImageResource(context.getResources().getIdentifier(
                            "sms_l_0", "drawable", context.getPackageName()));
                    z++;

                } else {

                    this.imageM.setImageResource(context.getResources().getIdentifier(
                            "sms_m_0", "drawable", context.getPackageName()));
                    z++;
                }


            }


            // Data takes L, M or S by the same z count as in the loader.
            if (ropz.getDataValue() > -1) {

                if (z == 0) {

                    this.imageL.setImageResource(context.getResources().getIdentifier(
                            "dati_l_0", "drawable", context.getPackageName()));
                    z++;
                } else if (z == 1) {

                    this.imageM.setImageResource(context.getResources().getIdentifier(
                            "dati_m_0", "drawable", context.getPackageName()));
                    z++;

                } else if (z == 2) {
                    this.imageS.setImageResource(context.getResources().getIdentifier(
                            "dati_s_0", "drawable", context.getPackageName()));
                    z++;
                }
            }
        }
    }//fineinitanimation
}
