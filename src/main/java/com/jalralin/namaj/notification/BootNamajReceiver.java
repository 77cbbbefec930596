/*
 * Starts NamajNotifyService on any broadcast it receives, but only when getRunningService()
 * returns null, so the start is skipped while an instance is reported.
 */
package com.jalralin.namaj.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootNamajReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (NamajNotifyService.getRunningService() == null)
	        context.startService(new Intent(context, NamajNotifyService.class));	
	}

	
}
