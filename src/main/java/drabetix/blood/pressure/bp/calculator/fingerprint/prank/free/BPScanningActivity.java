/*
 * Runs the fake scan. Holding the finger button starts a beep, a looping scan sound, a short
 * vibration, two frame animations and a countdown. Letting go stops them all with an error beep.
 * If the hold lasts until the countdown ends, the result screen is launched. The countdown length
 * is drawn once in onCreate, so every hold on one instance of this screen needs the same time, and
 * the three media players created there are released in onDestroy.
 */
package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Random;

public class BPScanningActivity extends Activity
{

	AnimationDrawable fingerAnim;
	AnimationDrawable bAnim;
	Vibrator vibrator;
	Button fingerButton;
	ImageView heart;

	MediaPlayer scanning, beep, beeperror;
	Random r;
	int count = 0;
	CountDownTimer holdTimer;
	private PublisherInterstitialAd interstitialAd;

	public void InitAdmobBanner() {
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
	}


	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_start);

		((ImageView) findViewById(R.id.imageView2)).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				BPScanningActivity.this.startActivity(new Intent(BPScanningActivity.this, BPhelp.class));
			}

		});
		
		InitAdmobBanner();

		beep = MediaPlayer.create(this, R.raw.beep);
		beeperror = MediaPlayer.create(this, R.raw.beeperror);
		scanning = MediaPlayer.create(this, R.raw.scanning);

		vibrator = ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE));
		fingerButton = ((Button)findViewById(R.id.fingerButton));
		fingerButton.setBackgroundResource(R.drawable.finger_button_onpressed);
		// The animations are read back from the view backgrounds after the drawable resources are
		// set, so these casts hold only while those resources are animation lists.
		fingerAnim = ((AnimationDrawable)this.fingerButton.getBackground());
		heart=(ImageView) findViewById(R.id.heart);
		heart.setBackgroundResource(R.drawable.beatt);
		bAnim = (AnimationDrawable)this.heart.getBackground();
		r=new Random();
		// 3000 + nextInt(1001) gives 3000..4000 ms; with a draw of 500 the finger must stay down
		// 3.5 s. The one-second tick does nothing.
		holdTimer=new CountDownTimer((3000+r.nextInt(1001)), 1000) 
		{
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish()
			{

				Intent resultIntent=new Intent(BPScanningActivity.this,BPResultActivity.class);
				BPScanningActivity.this.startActivity(resultIntent);
			}};


			this.fingerButton.setOnTouchListener(new View.OnTouchListener()
			{


				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// ACTION_CANCEL ends the touch when the result screen covers this one.
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{


						beep.start();
						scanning.start();
						scanning.setLooping(true);

						BPScanningActivity.this.vibrator.vibrate(100);
						BPScanningActivity.this.bAnim.start();
						BPScanningActivity.this.fingerAnim.start();
						// Because a release cancels the timer, each new press counts down from the
						// full duration again.
						holdTimer.start();

					}
					else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					{

						vibrator.vibrate(100);
						beeperror.start();
						scanning.pause();
						// Rewinding after the pause makes the next press play the scan sound from
						// its start.
						scanning.seekTo(0);
						bAnim.stop();
						fingerAnim.stop();
						holdTimer.cancel();



					}
					// Returning false lets the Button's own touch handling run; as a clickable
					// view it consumes the down event, which is why the up and cancel events still
					// reach this listener.
					return false;
				}
			});




	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		beep.release();
		beeperror.release();
		scanning.release();
	}
}
