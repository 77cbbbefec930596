/*
 * Draws a compass face that turns with the device heading and, once a location is known, a line
 * and an image pointing along the qibla bearing with a distance label above them; until then it
 * draws a waiting message instead. The hosting activity passes heading and bearing in through
 * updateData, which stores them and invalidates, so onDraw repaints with the latest pair.
 * onSizeChanged builds the scaled compass bitmap that onDraw draws, so it has to run before the
 * first draw. The mode flag, the location flag and the distance are read from static state on
 * QiblaDetector.
 */
package com.jalralin.namaj.qibladetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.jalralin.namaj.R;

public class CompassView extends View {

	/**
	 * degree is the device heading and qibla the bearing to the target from north, both in degrees
	 * and both set only through updateData.
	 */
	protected float degree, qibla;
	protected Bitmap mCompassImage;
	/**
	 * Kept unscaled so each size change rescales from the source instead of from an already shrunk
	 * copy.
	 */
	protected Bitmap mOriginalCompassImage;
	protected Paint mPaint;
	protected Bitmap mQiblaImage;
	protected TextPaint mTextPaint;

	public CompassView(Context context) {
		super(context);
		init();
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	/**
	 * Every constructor calls this, so a view inflated from XML and one built in code start with
	 * the same bitmaps and paints; the background is set only when its decode returned a bitmap.
	 */
	protected void init() {
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.compass_background);
		mQiblaImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.kabah);
		mOriginalCompassImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.compass);

		if (bm != null)
			setBackgroundDrawable(new BitmapDrawable(bm));

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2.0f);
		mPaint.setTextSize(25f);
		mPaint.setColor(0xFFFFFFFF);
		mPaint.setStyle(Paint.Style.STROKE);
		
		mTextPaint = new TextPaint();
		mTextPaint.setColor(0xFFFFFFFF);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setStrokeWidth(2.0f);
		mTextPaint.setTextSize(35f);
		mTextPaint.setShadowLayer(1, 1, 1, 0xFFCCCCCC);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This overrides the white set in init, so every stroke and marker in onDraw is red.
		mPaint.setColor(0xFFFF0000);

		int xCenter = getMeasuredWidth() / 2;
		int yCenter = getMeasuredHeight() / 2;

		// For a 480x800 view the centre is (240, 400), so radius = min(240, 400) * 0.6 = 144.
		float radius = Math.min(xCenter, yCenter) * .6f;

		
		// The rotation is undone by restore, so only the compass face turns and the qibla marker
		// and text below use plain screen coordinates.
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.rotate(-degree, xCenter, yCenter);

		canvas.drawBitmap(mCompassImage, xCenter - mCompassImage.getWidth()
				/ 2, yCenter - mCompassImage.getHeight() / 2, mPaint);
		canvas.restore();
		// The qibla marker is only shown in Islamic mode with a known location.
		if (QiblaDetector.isInIslamicMode() && QiblaDetector.hasKnownLocation()) {
			// The marker's angle from screen up is qibla - degree; sin gives the x offset and cos
			// is subtracted because screen y grows downward. With degree 90 and qibla 270 the
			// angle is 180, so the line ends at (xCenter, yCenter + radius), straight down.
			canvas.drawLine(
					xCenter,
					yCenter,
					(float) (xCenter + radius * Math.sin((-degree + qibla) / 180.0
							* 3.1416)),
					(float) (yCenter - radius
							* Math.cos((-degree + qibla) / 180.0 * 3.1416)),
					mPaint);

			// Half the image's width and height are subtracted so the image is centred on the end
			// point of the line.
			canvas.drawBitmap(
					mQiblaImage,
					(float) (xCenter - mQiblaImage.getWidth()
							/ 2
							+ radius
							* Math.sin((-degree + qibla) / 180.0 * 3.1416)),
					(float) (yCenter - mQiblaImage.getHeight()
							/ 2
							- radius
							* Math.cos((-degree + qibla) / 180.0 * 3.1416)),
					mPaint);
			// mTextPaint is centre aligned, so the label is centred on the middle of the width,
			// one tenth of the way down; the distance shows two decimals.
			canvas.drawText("\u0995\u09be\u09ac\u09be \u09b6\u09b0\u09c0\u09ab \u09b9\u09a4\u09c7 \u09a6\u09c2\u09b0\u09a4\u09cd\u09ac" + String.format("%.2f", QiblaDetector.distance) + " \u0995\u09bf\u0983\u09ae\u09bf\u0983",				
			getMeasuredWidth()/2, getMeasuredHeight() / 10, mTextPaint);
		}
		if (!QiblaDetector.hasKnownLocation() && QiblaDetector.isInIslamicMode()) {
			// tell the user that the location is still being determined
			// drawText ignores the line break, so each line is drawn under the one before
			String[] lines = "\u0986\u09aa\u09a8\u09be\u09b0 \u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8 \u09a8\u09bf\u09b0\u09cd\u09a3\u09df \u09b9\u099a\u09cd\u099b\u09c7,\n\u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8\u0964".split("\n");
			// Each line is pushed down by one font spacing from the first, so two lines stack from
			// one tenth of the height.
			for (int i = 0; i < lines.length; i++)
				canvas.drawText(lines[i],
						getMeasuredWidth()/2, getMeasuredHeight() / 10 + i * mTextPaint.getFontSpacing(), mTextPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For w=480 and h=800 the radius is 336 and the compass bitmap becomes 336x336; despite
		// the name this value is used as the side length.
		float radius = Math.min(w, h) * 0.7f;
		Log.d("View", "Radius=" + radius + " h=" + h + " w=" + w);
		mCompassImage = Bitmap.createScaledBitmap(mOriginalCompassImage,
				(int) radius, (int) radius, false);

	}

	/**
	 * Called on every sensor event; invalidate only schedules a redraw, so fast updates merge into
	 * the next frame.
	 */
	public void updateData(float degree, float qibla) {
		this.degree = degree;
		this.qibla = qibla;

		invalidate();
	}
}
