package com.lorlebex.antivirus.findmydevice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.IBinder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Collects one location report for a remote locate request. It reports the last known fix at once
 * and registers live listeners for the providers that are enabled.
 */
public class GetLocationService extends Service {

	Timer timer;
	LocationManager locationManager = null;
	PackageHelper networkListener, gpsListener;
	
	String gcmMessageId = "";
	
	double batteryLevel = 0.0;
	
	boolean gpsEnabled = false, networkEnabled = false;

	@Override
	public void onCreate() {
		super.onCreate();
		if (locationManager == null) {
			locationManager = (LocationManager) getApplicationContext()
					.getSystemService(Context.LOCATION_SERVICE);
		}

		// Provider state is read once, when the service is created. Listeners are only built for
		// providers enabled at that moment, and every register or remove call checks the same
		// flags, so a null listener is never passed.
		networkEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		
		gpsEnabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (networkEnabled) { // network provider
			networkListener = new PackageHelper(this, LocationManager.NETWORK_PROVIDER);
		}
		
		if (gpsEnabled) { // gps provider
			gpsListener = new PackageHelper(this, LocationManager.GPS_PROVIDER);
		}

		timer = new Timer();
		// LocationTimeoutTask fires once after 1 * 60 * 1000 = 60,000 ms.
		timer.schedule(new LocationTimeoutTask(this), 1 * 60 * 1000);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted sticky service can receive a null intent. In that case no updates are
		// requested and nothing is reported.
		if (intent != null) {
			gcmMessageId = intent.getStringExtra("GCMMessageID");
			
			if(networkEnabled){
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
			}
			
			if(gpsEnabled){
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						0, 0, gpsListener);
			}
			
			Intent batteryIntent = getApplicationContext().registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            double scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // The battery fraction is only computed when both extras are valid. For example, 45 /
            // 100 gives 0.45. Otherwise the previous value, initially 0.0, is sent.
            if (level >= 0 && scale > 0)
            	batteryLevel = ((double)level / scale);
            
            // The network fix is preferred, and GPS is used only when there is no network fix.
            // With neither, nothing is reported here.
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            
            String address = "";
            if(lastLocation!=null){
            	double gpsLat = lastLocation.getLatitude();
            	double gpsLong = lastLocation.getLongitude();
            	float accuracy = lastLocation.getAccuracy();
            	
            	address = getAddress(gpsLat, gpsLong);
            	
            	DeviceRegistry.reportLocation(getApplicationContext(), gcmMessageId, 0, 0, gpsLat, gpsLong, accuracy, batteryLevel, "NETWORK", address);
            }else{
            	lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            	if(lastLocation!=null){
                	double gpsLat = lastLocation.getLatitude();
                	double gpsLong = lastLocation.getLongitude();
                	float accuracy = lastLocation.getAccuracy();
                	
                	address = getAddress(gpsLat, gpsLong);
                	
                	DeviceRegistry.reportLocation(getApplicationContext(), gcmMessageId, 0, 0, gpsLat, gpsLong, accuracy, batteryLevel, "GPS", address);
                }
            }
		}

		// The base implementation returns START_STICKY, so the system may restart the service
		// after killing it.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (locationManager != null) {
			if(networkEnabled){
				locationManager.removeUpdates(networkListener);
			}
			
			if(gpsEnabled){
				locationManager.removeUpdates(gpsListener);
			}
		}
	}
	
	/**
	 * Joins the address lines of the first geocoder result with ", " and drops the trailing
	 * separator. For example, lines "A" and "B" give "A, B". Returns "" when there is no result or
	 * on an IOException.
	 */
	final String getAddress(double lat, double lng){
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        
        String returnAddress = "";
        
        try {
            List<Address> listAddresses = geocoder.getFromLocation(lat, lng, 1);
            if(null!=listAddresses&&listAddresses.size()>0){
                Address address = listAddresses.get(0);
                
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++){
                	address.getAddressLine(i);
                	returnAddress = returnAddress + address.getAddressLine(i) + ", ";
                }
                
                if(returnAddress.length() > 2){
                	returnAddress = returnAddress.substring(0, returnAddress.length()-2);
                }

                return returnAddress;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } 
		
		return returnAddress;
	}

}
