package cdac.lts.sms;

import android.telephony.SmsManager;

import java.util.List;

/**
 * Sends text as SMS, splitting it into as many messages as needed.
 */
public class Sms {

		/*
         * This method is used to send SMS to delivered Address
         * 
         * INPUTS
         *   destinationAddress	Destination Phone number to which SMS to be delivered
         *   data				SMS DAta to be delivers
         * 
		 */
		 
	public void sendSms(String destinationAddress,String data){
		
		SmsManager smsManager = SmsManager.getDefault();
		// Splits long text into parts that each fit one SMS.
		List<String> smsString = smsManager.divideMessage(data);
		for (String sms : smsString){
			// Each part is sent separately with no sent or delivery intents, so failures go
			// unreported.
			smsManager.sendTextMessage(destinationAddress, null, sms, null, null);
		}
		
	}
	
}
