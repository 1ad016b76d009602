/*
 * Square custom view that draws up to three concentric usage rings plus a stack of icons, using
 * four value/total pairs set through the setters. onMeasure fixes a square size and its centre,
 * and onSizeChanged turns that centre into three radii and ring bounds. onDraw turns each value
 * into a whole percentage of its total and assigns rings from the outside in. mCurrentSpeed is a
 * sweep in degrees, fed by setCurrentSpeed, onSpeedChanged or CircleAnimation, and it is merged
 * into every ring's filled arc. Nothing here calls invalidate, so callers must trigger the redraw.
 */
package it.wind.valvoNix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import it.wind.valvoNix.R;

public class Speedometer extends View implements SpeedChangeListener {
    private static final String TAG = Speedometer.class.getSimpleName();

    /**
     * Bounds of the outer, middle and inner rings, rebuilt in onSizeChanged around the centre
     * computed in onMeasure.
     */
    final RectF
            oval = new RectF(),
            ovalMedium = new RectF(),
            ovalSmall = new RectF();

    /**
     * ON_COLOR feeds the data paint, ON_COLOR1 the sms paint, ON_COLOR2 the voice paint and
     * OFF_COLOR3 the empty track. Each colour is copied into its paint only when initDrawingTools
     * runs.
     */
    @SuppressWarnings("WeakerAccess")
    private int
            ON_COLOR2 = Color.argb(255, 232, 76, 0),
            ON_COLOR1 = Color.argb(255, 236, 128, 0),
            ON_COLOR = Color.argb(255, 248, 165, 0),
            OFF_COLOR3 = Color.argb(255, 31, 31, 31),
            OFF_COLOR = Color.WHITE,
            SCALE_COLOR = Color.BLACK;

    /**
     * mCurrentSpeed is a sweep in degrees starting from the top of each ring, clamped at 0 from
     * below but not above.
     */
    @SuppressWarnings("WeakerAccess")
    private float
            mCurrentSpeed,
            radius,
            centerX,
            centerY,
            radius1,
            radius2;

    private Paint
            onMarkPaintInternet,
            onMarkPaintSms,
            onMarkPaintVoice,
            onMarkPaintRed,
            offMarkPaint,
            readingPaint;

    private int
            chosenWidth,
            chosenHeight;
    
    private Context mContext;
    /**
     * A value of -1 or less hides its ring and icon, and percent is value * 100 / total. All eight
     * fields must be set before onDraw, because unboxing a null throws NullPointerException, and a
     * total of 0 throws ArithmeticException.
     */
    private Integer voiceValue;
    private Integer smsValue;
    private Integer itzValue;
    private Integer dataValue;
    private Integer voiceTot;
    private Integer smsTot;
    private Integer itzTot;
    private Integer dataTot;

    private Integer countNumber;

    @SuppressWarnings("unused")
    public Speedometer(Context context) {
        super(context);
        mContext = context;
        Log.d(TAG, "Speedometer(Context) called");
        initDrawingTools();
    }

    @SuppressWarnings("unused")
    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        Log.d(TAG, "Speedometer(Context, AttributeSet) called");

        // Reads the view's XML attributes. The indexes used below are positions in
        // R.styleable.Speedometer.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.Speedometer,
                0, 0
        );

        try {
            mCurrentSpeed = a.getFloat(1, 0f);
            ON_COLOR = a.getColor(2, ON_COLOR);
            OFF_COLOR = a.getColor(3, OFF_COLOR);
            SCALE_COLOR = a.getColor(4, SCALE_COLOR);
        } finally {
            // The finally block recycles the TypedArray even if a getter throws.
            a.recycle();
        }

        // This must run after the attributes are read, because each paint copies its colour at
        // creation, so running it earlier would ignore the XML ON_COLOR.
        initDrawingTools();
    }

    public Integer getVoiceValue() {
		return voiceValue;
	}

	public void setVoiceValue(Integer voiceValue) {
		this.voiceValue = voiceValue;
	}

	public Integer getSmsValue() {
		return smsValue;
	}

	public void setSmsValue(Integer smsValue) {
		this.smsValue = smsValue;
	}

	public Integer getItzValue() {
		return itzValue;
	}

	public void setItzValue(Integer itzValue) {
		this.itzValue = itzValue;
	}

	public Integer getDataValue() {
		return dataValue;
	}

	public void setDataValue(Integer dataValue) {
		this.dataValue = dataValue;
	}

	public Integer getVoiceTot() {
		return voiceTot;
	}

	public void setVoiceTot(Integer voiceTot) {
		this.voiceTot = voiceTot;
	}

	public Integer getSmsTot() {
		return smsTot;
	}

	public void setSmsTot(Integer smsTot) {
		this.smsTot = smsTot;
	}

	public Integer getItzTot() {
		return itzTot;
	}

	public void setItzTot(Integer itzTot) {
		this.itzTot = itzTot;
	}

	public Integer getDataTot() {
		return dataTot;
	}

	public void setDataTot(Integer dataTot) {
		this.dataTot = dataTot;
	}

	/**
	 * Builds every paint with a 17px stroke and round caps. All fill paints are STROKE style, so
	 * arcs render as bands. Only the track paint uses FILL_AND_STROKE.
	 */
	private void initDrawingTools() {

        onMarkPaintInternet = new Paint();
        onMarkPaintInternet.setStyle(Paint.Style.STROKE);
        onMarkPaintInternet.setColor(ON_COLOR);
        onMarkPaintInternet.setStrokeCap(Paint.Cap.ROUND);
        onMarkPaintInternet.setStrokeWidth(17);
        onMarkPaintInternet.setAntiAlias(true);
        
        onMarkPaintSms = new Paint();
        onMarkPaintSms.setStrokeCap(Paint.Cap.ROUND);
        onMarkPaintSms.setStyle(Paint.Style.STROKE);
        onMarkPaintSms.setColor(ON_COLOR1);
        onMarkPaintSms.setStrokeWidth(17);
        onMarkPaintSms.setAntiAlias(true);

        onMarkPaintVoice = new Paint();
        onMarkPaintVoice.setStyle(Paint.Style.STROKE);
        onMarkPaintVoice.setStrokeCap(Paint.Cap.ROUND);
        onMarkPaintVoice.setColor(ON_COLOR2);
        onMarkPaintVoice.setStrokeWidth(17);
        onMarkPaintVoice.setAntiAlias(true);

        
        onMarkPaintRed = new Paint();
        onMarkPaintRed.setStyle(Paint.Style.STROKE);
        onMarkPaintRed.setStrokeCap(Paint.Cap.ROUND);
        onMarkPaintRed.setColor(Color.RED);
        onMarkPaintRed.setStrokeWidth(17);
        onMarkPaintRed.setAntiAlias(true);

        offMarkPaint = new Paint();
        offMarkPaint.setColor(OFF_COLOR3);
        offMarkPaint.setStrokeWidth(17);
        offMarkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        offMarkPaint.setAntiAlias(true);
    }
    @SuppressWarnings("unused")
    public float getCurrentSpeed() {
        return mCurrentSpeed;
    }

    /**
     * Negative input becomes 0, and there is no upper bound. A sweep above 360 keeps adding
     * one-degree arcs that overlap the start of the ring.
     */
    public void setCurrentSpeed(float currentSpeed) {
        if (currentSpeed < 0) {
            mCurrentSpeed = 0;
        } else {
            mCurrentSpeed = currentSpeed;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d(TAG, "Size changed to " + w + "x" + h);
        // three concentric rings, 20px apart, fitted to the shorter side
        if(w>h) {
        	// Integer division, for example w=300 and h=200: h/2 is 100, so the radii are 80, 60
        	// and 40. A side under 120px makes the inner radius zero or negative.
        	radius = h / 2 - 20;
        	radius1 = h / 2 - 40;
        	radius2 = h / 2 - 60;
        } else {
        	radius = w / 2 - 20;
        	radius1 = w / 2 - 40;
        	radius2 = w / 2 - 60;
        }

        // centerX and centerY come from onMeasure, which the framework runs before the size-change
        // callback.
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        ovalMedium.set(centerX - radius1, centerY - radius1, centerX + radius1, centerY + radius1);
        ovalSmall.set(centerX - radius2, centerY - radius2, centerX + radius2, centerY + radius2);
    }

    /**
     * The view is forced square: the smaller of the two spec sizes becomes both width and height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure Width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Measure Height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        chosenWidth = chooseDimension(widthMode, widthSize);
        chosenHeight = chooseDimension(heightMode, heightSize);

        int chosenDimension = Math.min(chosenWidth, chosenHeight);

        // Integer division happens before assignment, so a 301px side puts the centre at 150.
        centerX = chosenDimension / 2;
        centerY = chosenDimension / 2;
        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    /**
     * The mode is ignored, so the spec's size is returned under every mode.
     */
    private int chooseDimension(int mode, int size) {

        return size;
    }

    /**
     * Rings are handed out in order. Voice and itz both use the outer ring with the voice paint,
     * and if both are present, itz is drawn over voice. Sms takes the outer ring if nothing came
     * before it, otherwise the middle one. Data takes whichever of outer, middle or inner matches
     * the current count, and with count 3 it is not drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
    	int percentValueVoice = 0;
    	int percentValueInternet = 0;
    	int percentValueSms = 0;
    	int count = 0;
    	// Example: voiceValue 45 and voiceTot 60 give 4500 / 60 = 75 percent. Values above
    	// Integer.MAX_VALUE / 100 overflow the product.
    	if(voiceValue>-1) {
    		percentValueVoice = voiceValue * 100 / voiceTot;
	        drawScaleBig(canvas, percentValueVoice, onMarkPaintVoice);
	        count++;
    	}
    	if(itzValue>-1) {
    		// This writes percentValueVoice too, so when both are present the itz percentage is
    		// the one passed to drawNeedle.
    		percentValueVoice = itzValue * 100 / itzTot;
	        drawScaleBig(canvas, percentValueVoice, onMarkPaintVoice);
	        count++;
    	}
    	
        if(smsValue > -1) {
        	if(count==0) {
        		percentValueSms = smsValue * 100 / smsTot;
        		drawScaleBig(canvas, percentValueSms, onMarkPaintSms);
        		count++;
        	} else {
	        	percentValueSms = smsValue * 100 / smsTot;
	            drawScaleMedium(canvas, percentValueSms, onMarkPaintSms);
	            count++;
	            
        	}
        }
        
        if(dataValue > -1) {
        	if(count==0) {
        		percentValueInternet = dataValue * 100 / dataTot;
        		drawScaleBig(canvas, percentValueInternet, onMarkPaintInternet);
        		count++;
        	} else if(count==1) {
	        	percentValueInternet = dataValue * 100 / dataTot;
	            drawScaleMedium(canvas, percentValueInternet, onMarkPaintInternet);
	            count++;
        	} else if(count==2) {
	        	percentValueInternet = dataValue * 100 / dataTot;
	            drawScaleSmall(canvas, percentValueInternet, onMarkPaintInternet);
	            count++;
        	}
        }
        // The three percentages go on to drawNeedle, where an unset type stays 0.
        drawNeedle(canvas, percentValueVoice, percentValueInternet, percentValueSms);
    }
	/**
	 * Builds two paths on the inner ring. path is the full 360-degree track, and path1 is the
	 * filled arc, which starts at -90, the top of the ring, since angles run clockwise from 3
	 * o'clock. path1 gets one-degree arcs for mCurrentSpeed degrees and then for the percentage's
	 * degrees, both from the top. So the visible fill is the larger of the two sweeps.
	 */
	private void drawScaleSmall(Canvas canvas, int percentValue, Paint marker) {
		Path
        path = new Path(),
        path1 = new Path();
		boolean isLowData = false;
		if(percentValue<13) {
			isLowData = true;
		}
        // The loop runs only when mCurrentSpeed is above 0. Its final flag is true when the sweep
        // is under 13 percent of 360 (about 46.8 degrees), or when percentValue is 12 or less.
        for (int i = -90; i < mCurrentSpeed - 90; i++) {
            path1.addArc(ovalSmall, i, 1);
            if((mCurrentSpeed/360 * 100) < 13) {
            	isLowData = true;
            	continue;
            }
            if(percentValue>12.5) {
            	isLowData = false;
            	continue;
            }
            isLowData = true;
        }
        // Example: 75 percent gives 75 * 360 / 100 = 270, so i runs from -90 to 179, which adds
        // 270 one-degree arcs. 0 percent adds none.
        for (int i = -90; i < (int) ( percentValue * 360) / 100 - 90; i++) {
            path1.addArc(ovalSmall, i, 1);
        }

        // 360 one-degree arcs from -90 up to 269 close the full grey track.
        for (int i = -90; i < 270; i++) {
            path.addArc(ovalSmall, i, 1);
        }
        // The track is drawn first, so the coloured fill lands on top of it.
        canvas.drawPath(path, offMarkPaint);
        // a low remaining percentage is drawn in red
        if(isLowData) {
        	// On this ring the result is red exactly when percentValue is 12 or less, whatever the
        	// sweep.
        	if(percentValue<13) {
        		canvas.drawPath(path1, onMarkPaintRed);
        	} else {
        		canvas.drawPath(path1, marker);
        	}
        } else {
        	canvas.drawPath(path1, marker);
        }
	}
	/**
	 * Same construction as drawScaleSmall, but on the middle ring.
	 */
	private void drawScaleMedium(Canvas canvas, int percentValue, Paint marker) {
		Path
        path = new Path(),
        path1 = new Path();
		boolean isLowData = false;
		if(percentValue<13) {
			isLowData = true;
		}
        // Here the final flag depends only on the sweep: true under about 46.8 degrees, false at
        // or above it. So red needs both percentValue of 12 or less and a sweep below about 46.8
        // degrees (0 included).
        for (int i = -90; i < mCurrentSpeed - 90; i++) {
            path1.addArc(ovalMedium, i, 1);
            if((mCurrentSpeed/360 * 100) < 13) {
            	isLowData = true;
            } else {
            	isLowData = false;
            }
        }
        for (int i = -90; i < (int) ( percentValue * 360) / 100 - 90; i++) {
            path1.addArc(ovalMedium, i, 1);
        }

        for (int i = -90; i < 270; i++) {
            path.addArc(ovalMedium, i, 1);
        }
        canvas.drawPath(path, offMarkPaint);
        if(isLowData) {
        	if(percentValue<13) {
        		canvas.drawPath(path1, onMarkPaintRed);
        	} else {
        		canvas.drawPath(path1, marker);
        	}
        } else {
        	canvas.drawPath(path1, marker);
        }
	}
	/**
	 * Same construction on the outer ring, with the same red rule as drawScaleMedium.
	 */
	private void drawScaleBig(Canvas canvas, int percentValue, Paint marker) {
		Path
        path = new Path(),
        path1 = new Path();
		boolean isLowData = false;
		if(percentValue<13) {
			isLowData = true;
		}
        for (int i = -90; i < mCurrentSpeed - 90; i++) {
            path1.addArc(oval, i, 1);
            if((mCurrentSpeed/360 * 100) < 13) {
            	isLowData = true;
            } else {
            	isLowData = false;
            }
        }
        // A percentage over 100 yields more than 360 degrees of overlapping arcs.
        for (int i = -90; i < (int) ( percentValue * 360) / 100 - 90; i++) {
            path1.addArc(oval, i, 1);
        }

        for (int i = -90; i < 270; i++) {
            path.addArc(oval, i, 1);
        }

        canvas.drawPath(path, offMarkPaint);
        if(isLowData) {
        	if(percentValue<13) {
        		canvas.drawPath(path1, onMarkPaintRed);
        	} else {
        		canvas.drawPath(path1, marker);
        	}
        } else {
        	canvas.drawPath(path1, marker);
        }
	}
	/**
	 * Draws one icon per shown type at x = centerX - 6, stacked at y 15, 35 and 55 in the order
	 * voice-or-itz, sms, data. Each branch decodes its bitmap from resources on every draw.
	 */
	private void drawNeedle(Canvas canvas, int percentValueVoice, int percentValueInternet, int percentValueSms) {
		// This counter counts voice and itz as one slot, because the itz branch is an else-if, so
		// only one of the two icons appears and voice takes precedence.
		int count=0;
		if(voiceValue>-1) {
			if(((mCurrentSpeed/360) * 100) < 13 && percentValueVoice<13) {
				Bitmap icon;
				icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_voice_bianco);
				canvas.drawBitmap(icon, centerX-6, 15, new Paint());
			} else {
				Bitmap icon;
				icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_voice_bianco);
				canvas.drawBitmap(icon, centerX-6, 15, new Paint());
			}
			count++;
		} else if(itzValue > -1) {
			if(((mCurrentSpeed/360) * 100) < 13 && percentValueVoice<13) {
				Bitmap icon;
				icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_itz_bianco);
				canvas.drawBitmap(icon, centerX-6, 15, new Paint());
			} else {
				Bitmap icon;
				icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_itz_bianco);
				canvas.drawBitmap(icon, centerX-6, 15, new Paint());
			}
			count++;
			
		}
		// Sms sits at y 15 when it is the first icon, otherwise at 35.
		if(smsValue > -1) {
			if(count==0) {
				if(((mCurrentSpeed/360) * 100) < 13 && percentValueSms<13) {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_sms_bianco);
					canvas.drawBitmap(icon, centerX-6, 15, new Paint());
				} else {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_sms_bianco);
					canvas.drawBitmap(icon, centerX-6, 15, new Paint());
				}
				count++;
			} else {
				if(((mCurrentSpeed/360) * 100) < 13 && percentValueSms<13) {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_sms_bianco);
					canvas.drawBitmap(icon, centerX-6, 35, new Paint());
				} else {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_sms_bianco);
					canvas.drawBitmap(icon, centerX-6, 35, new Paint());
				}
				count++;
			}
		}
		
		// Data steps down to 15, 35 or 55 according to how many icons are already placed.
		if(dataValue > -1) {
			if(count==0) {
				if(((mCurrentSpeed/360) * 100) < 13 && percentValueInternet<13) {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_internet_bianco);
					canvas.drawBitmap(icon, centerX-6, 15, new Paint());
				} else {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_internet_bianco);
					canvas.drawBitmap(icon, centerX-6, 15, new Paint());
				}
				count++;
			} else if(count==1) {
				if(((mCurrentSpeed/360) * 100) < 13 && percentValueInternet<13) {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_internet_bianco);
					canvas.drawBitmap(icon, centerX-6, 35, new Paint());
				} else {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_internet_bianco);
					canvas.drawBitmap(icon, centerX-6, 35, new Paint());
				}
				count++;
			} else if(count==2) {
				if(((mCurrentSpeed/360) * 100) < 13 && percentValueInternet<13) {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_internet_bianco);
					canvas.drawBitmap(icon, centerX-6, 55, new Paint());
				} else {
					Bitmap icon;
					icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.widget_internet_bianco);
					canvas.drawBitmap(icon, centerX-6, 55, new Paint());
				}
				count++;
			}
		}
	}

    /**
     * This applies the same clamping as setCurrentSpeed and does not redraw.
     */
    @Override
    public void onSpeedChanged(float newSpeed) {
        setCurrentSpeed(newSpeed);
    }
}
