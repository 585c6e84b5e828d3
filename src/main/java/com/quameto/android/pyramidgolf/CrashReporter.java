/*
 * Records uncaught exceptions as text reports in the app's private files folder, and later gathers
 * them into an email. installHandler must run first: it puts this object in front of the previous
 * default handler and captures the package, build, display and preference data that getDeviceInfo
 * prints. uncaughtException builds a report, saves it through saveReportToFile, then passes the
 * exception on to the previous handler. collectStackTraces joins the saved ".stacktrace" files,
 * starts an email intent and removes the files.
 */
package com.quameto.android.pyramidgolf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class CrashReporter  implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;		
	private static CrashReporter instance;
	private Context context;
	long time;
	String fingerprint;
	String model;
	String device ; 
	String phoneModel;
	String androidVersion;
	String board;
	String brand;
	String display;
	String buildId ;
	String product;
	String tags;
	String buildType;
	String user;
	public DisplayMetrics displayMetrics;

	/**
	 * With send false no file is read or mailed, but every listed trace is still deleted. Files
	 * past the fifth are counted by n but never read, and they are deleted with the rest.
	 */
	public void collectStackTraces(Context context,boolean send) 
	{
		try {
			if (hasStackTraces()) {

				String[] list = listStackTraceFiles();
				int n = 0;


				// Caps how many traces go into one report; with seven files, only the first five
				// in dir.list order are read.
				int maxCount = 5;
				String report ="";
				for (String file : list) {
					if (n<maxCount && send) {
						report += "New Trace collected :\n";
						report += "=====================\n ";
						String filePath = filesDirPath + "/" + file;

						BufferedReader input = new BufferedReader(new FileReader(filePath));
						String line;
						while ((line = input.readLine()) != null) {
							report += line + "\n";
						}
						input.close();
					}
					n++;
				}
			if(send)
					sendReportEmail(context,report);
				// Deleted after the mail is started, or at once when not sending; a failed send keeps them.
				for (String file : list)
					(new File(filesDirPath + "/" + file)).delete();

			} 

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Builds one "label : value" line per field that loadDeviceInfo filled, then one line per
	 * stored preference. The memory figures are read fresh on each call.
	 */
	public String getDeviceInfo()
	{
		String text = "Version : " + versionName ; 
		text += "\n";
		text += "Package : " + packageName ; 
		text += "\n";
		text += "FilePath : " + filesDirPath;
		text += "\n" ;
		text += "Phone Model" + phoneModel ;
		text += "\n";
		text += "Android Version : " + androidVersion ; 
		text += "\n" ; 
		text += "Board : " + board ; 
		text += "\n";
		text += "Brand : " + brand;
		text += "\n";
		text += "Device : "+ device; 
		text += "\n";
		text += "Display : "+ display ; 
		text += "\n";
		text += "Finger Print : " + fingerprint;
		text += "\n";
		text += "Host : "+ host;
		text += "\n";
		text += "ID : "+ buildId ; 
		text += "\n" ;
		text += "Model : "+ model ;
		text += "\n" ;
		text += "Product : "+ product;
		text += "\n" ; 
		text += "Tags : " +  tags ; 
		text += "\n"; 
		text += "Time : "+ time ; 
		text += "\n" ; 
		text += "Type : "+ buildType ; 
		text += "\n"; 
		text += "User : "+ user ;
		text += "\n" ; 
		text += "Total Internal memory : " + getTotalInternalMemory();
		text += "\n";
		text += "Available Internal memory : " + getAvailableInternalMemory();
		text += "\n";
		text += "kX : " + scaleX ; 
		text += "\n";
		text += "kY : " + scaleY ;
		text += "\n";
		text += "k : " + scale;
		text += "\n";
		text += "Resolution : " + screenWidth +"x"+ screenHeight  ; 
		text += "\n";
		text += "density : " + density;
		text += "\n";
		text += "scaledDensity : " + scaledDensity;
		text += "\n";
		text += "xDPI : " + xdpi;
		text += "\n";
		text += "yDPI : " + ydpi;
		text += "\n";
		text += "heightPixels : " + heightPixels;
		text += "\n";
		text += "widthPixels : " + widthPixels;
		text += "\n";
		text += "\n";
		text += "================Options=================\n";
		text += "\n";
		// The preference map is the snapshot taken in loadDeviceInfo, so values changed after
		// installHandler do not appear here.
		Set<String> keys = preferences.keySet();
		for(String key : keys)
		{
			text += key +" : " + preferences.get(key).toString() + "\n" ;
			
			
		}
		return text ;
	}
	/**
	 * The previous default handler is saved before being replaced so that uncaughtException can
	 * forward to it. The context is kept because saveReportToFile opens files through it.
	 */
	public void installHandler(Context context)
	{
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.loadDeviceInfo(context);
		this.context = context;
		
	}
	/**
	 * Static so the static sendReportEmail can use them; they stay unset until loadDeviceInfo
	 * runs.
	 */
	static String filesDirPath , packageName , versionName;

	int screenWidth;
	int screenHeight;

	float density;
	float scaledDensity;
	float xdpi;
	float ydpi;
	int heightPixels;
	int widthPixels;
	float scaleX;
	float scaleY;
	float scale;
	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	static public CrashReporter getInstance()
	{
		if(instance == null)
		{
			instance = new CrashReporter();
		}
		return instance;
	}

	public boolean hasStackTraces() {
		return listStackTraceFiles().length > 0;
	}
	Map<String, ?>  preferences;
	private String[] listStackTraceFiles() {
		File dir = new File(filesDirPath + "/");
		// Try to create the files folder if it doesn't exist
		dir.mkdir();
		// Filter for ".stacktrace" files
		FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".stacktrace");
			}
		};
		return dir.list(filter);
	}
	String host ;
	/**
	 * Capacity is block count times block size, computed in long; for example 1,000,000 blocks of
	 * 4096 bytes give 4,096,000,000 bytes.
	 */
	public long getTotalInternalMemory() {
		
		File path = Environment.getDataDirectory();
		
		StatFs stat= new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
	}
	
    public long getAvailableInternalMemory() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }
	void loadDeviceInfo(Context context)
	{
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;

		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName  = pi.versionName;
			packageName  = pi.packageName;
			// Set inside the package lookup try, so if that lookup throws, the trace folder path
			// stays unset.
			filesDirPath  = context.getFilesDir().getAbsolutePath();
			phoneModel = android.os.Build.MODEL;
			androidVersion = android.os.Build.VERSION.RELEASE;
			 board = android.os.Build.BOARD;
			 brand = android.os.Build.BRAND;
			 device = android.os.Build.DEVICE;
			 display = android.os.Build.DISPLAY;
			 fingerprint = android.os.Build.FINGERPRINT;
			 host = android.os.Build.HOST;
			 buildId = android.os.Build.ID;
			 model = android.os.Build.MODEL;
			 product = android.os.Build.PRODUCT;
			 tags = android.os.Build.TAGS;
			 time = android.os.Build.TIME;
			 buildType = android.os.Build.TYPE;
			 user = android.os.Build.USER ;
			
		
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace();
		} 
		
		try {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			
			this.screenWidth  = metrics.widthPixels;
			this.screenHeight  = metrics.heightPixels;
			this.density  = metrics.density;
			this.scaledDensity =  metrics.scaledDensity;
			this.xdpi = metrics.xdpi;
			this.ydpi = metrics.ydpi;
			this.heightPixels= metrics.heightPixels;
			this.widthPixels = metrics.widthPixels ; 

			// Factors relative to a 480x320 layout; an 800x480 screen gives scaleX 1.667 and
			// scaleY 1.5.
			this.scaleX = screenWidth / 480f;
			this.scaleY = screenHeight / 320f;


			// Takes the smaller factor so both axes fit; 1.5 in the example above.
			this.scale = (scaleX < scaleY ? scaleX : scaleY);

			// A density of exactly 1 forces scale to 1, and the steps below leave it unchanged.
			if (metrics.density == 1f) {
				this.scale = 1f;
			}

			// Snaps scale to one of three values: 2/3, 1 or 3/2. A 320x240 screen gives 0.667,
			// which becomes 2/3; the 800x480 example gives 1.5.
			if (this.scale < 1f) {
				this.scale = 2f / 3f;
			} else if (this.scale > 1f) {
				this.scale = 3f / 2f;
			}
		} catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Reads the preference file named after the package, so packageName must already be set
		// above.
		preferences = context.getSharedPreferences(
				CrashReporter.packageName + "_preferences", Context.MODE_PRIVATE).getAll();
	}
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Date currDate = new Date();
		String text = "Error Report collected on : " + currDate.toString();
		text += "\n";
		text += "\n";
		text += "Informations :";
		text += "\n";
		text += "==============";
		text += "\n";
		text += "\n";
		text += getDeviceInfo();
		text += "\n\n";
		text += "Stack : \n";
		text += "======= \n";
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		text += result.toString();
		text += "\n";
		text += "Cause : \n";
		text += "======= \n";

		// Append the trace of each chained cause once
		Throwable cause = e.getCause();
		while(cause != null) {
			// Empties the shared buffer before each cause; without this, each cause would append
			// the earlier traces again.
			result.getBuffer().setLength(0);
			cause.printStackTrace(printWriter);
			text += result.toString();
			cause = cause.getCause();
		}
		printWriter.close();
		
		text += "****  End of current Report ***";
		saveReportToFile(text);
		// Forwarding after the file is written keeps the platform's normal crash handling, while
		// the report already sits on disk for the next collectStackTraces.
		defaultHandler.uncaughtException(t, e);
	}

	//REPORT BY EMAIL
	private static void sendReportEmail(Context context , String report) 
	{
		Uri uri = Uri.fromParts("mailto", "support@crashreports.example", null);
		// ACTION_SENDTO with a mailto Uri offers only apps that handle that scheme; the user still
		// has to send the message.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
		String subject ="Android " + packageName + " V" + versionName + " Crash Report";
		String body = "Android " + packageName + " V" + versionName + " Crash Report"
				+ report;

		body += "\n\n";

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(sendIntent);
	}

	// Saves the report to internal storage and copies it to external storage when mounted
	private void saveReportToFile(String report) {
		Random random = new Random();
		// The number is between 0 and 99998; a name already in use is overwritten, because
		// MODE_PRIVATE opens the file fresh.
		int number = random.nextInt (99999);
		String name = "stack-" + number ;
		String filename = name + ".stacktrace";
		try {
			FileOutputStream trace = context.openFileOutput(filename, Context.MODE_PRIVATE);
			trace.write(report.getBytes());
			trace.close();
		} catch (IOException ioe) {
		}
		// When external storage is mounted, the file just written is read back from internal
		// storage and copied one byte at a time into an AppCrashReport folder there.
		String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppCrashReport/";
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		try{
			if(sdCardExist)
			{
				if(!new File(filepath).exists())
					new File(filepath).mkdirs();
				OutputStream outReport = new FileOutputStream(filepath  + "/" + filename);
 
				InputStream traceIn=  context.openFileInput(filename);
				byte[] buf = new byte[1];
			    while (traceIn.read(buf) > 0) {
			    	outReport.write(buf);
			    }
			    outReport.flush();
			    outReport.close();

				traceIn.close();
			}
		}
		catch(IOException ioex)
		{
			
		}
	}
}
