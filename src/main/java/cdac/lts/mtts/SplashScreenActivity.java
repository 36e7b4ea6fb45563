package cdac.lts.mtts;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;

public class SplashScreenActivity extends Activity {
	
	//Overriding onCreate Method
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//Calling super class onCreate.
		super.onCreate(savedInstanceState);
		
		//Setting the content
		setContentView(R.layout.activity_splash_acreen);
		new invokerBackgroundWorker().execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_splash_acreen, menu);
		return true;
	}


	//AsyncTask to open main app 
	private class invokerBackgroundWorker extends AsyncTask<String,Void,String>{
		
		@Override
		protected String doInBackground(String... params) {
			try {
				// Waiting on the worker thread keeps the splash layout drawn; the main activity
				// opens after about 2000 ms.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// An interrupted wait only prints the trace; MTTSActivity still starts.
				e.printStackTrace();
			}
			Intent i= new Intent(SplashScreenActivity.this,MTTSActivity.class);
			SplashScreenActivity.this.startActivity(i);
			return null;
		}
		
	}

}
