/*
 * Shows a screenshot image read from the app's external files folder and offers three buttons:
 * save a timestamped copy into a Larto folder on external storage, share it through a send
 * chooser, or pop the fragment back stack. loadImage fills img and ssPath only when the screenshot
 * file exists, and saveImage and shareImage both read the file at ssPath. After a successful copy,
 * SingleMediaScanner registers the new file with the media scanner and, once scanning ends, opens
 * it in a viewer if the fragment is still added.
 */
package com.draletec.lartosnt.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.draletec.lartosnt.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CaptureFragment extends Fragment{
	
	private ImageView img;
	private ImageView btFb;
	private ImageView btAblum;
	private ImageView btClose;
	private RelativeLayout imgPanel;
	private Dialog dialogSave;
	/**
	 * Screenshot file checked at load; saveImage tests it again before copying.
	 */
	private File imgFile;
	/**
	 * Destination folder for saved copies, created in onCreateView if missing.
	 */
	private File imgParent;
	private File[] imgFiles;
	/**
	 * Absolute screenshot path, set only when loadImage found the file, so it stays null
	 * otherwise.
	 */
	private String ssPath;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_capture, null);
		imgPanel = (RelativeLayout) parent.findViewById(R.id.imgPanel);
		img = (ImageView) parent.findViewById(R.id.img);
		btFb = (ImageView) parent.findViewById(R.id.btFB);
		btClose = (ImageView) parent.findViewById(R.id.btClose);
		btAblum = (ImageView) parent.findViewById(R.id.btAblum);
		
		btAblum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(false);
				builder.setTitle("บันทึกรูปภาพ");
				builder.setMessage("คุณต้องการบันทึกรูปภาพ ?");
				// The negative button runs saveImage and the positive button only dismisses; the
				// dialog is not cancelable, so one of the two must be pressed.
				builder.setNegativeButton("ใช่",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						saveImage();
					}
				});
				builder.setPositiveButton("ไม่ใช่",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogSave.dismiss();
					}
				});
				dialogSave = builder.create();
				dialogSave.show();
			}
		});
		
		btFb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareImage();
			}
		});		

		btClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager manager = getActivity().getFragmentManager();
				manager.popBackStack();
			}
		});
		// Runs before imgParent is assigned below, but saving only happens on a later click, by
		// which time the folder field is set.
		loadImage();

		String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/Larto";
	    imgParent = new File(file_path);
	    if(!imgParent.exists()){
	    	imgParent.mkdirs();
	    }
		return parent;
	}
	
	private String saveImage(){
	    String filePath = null;

		if(imgFile!=null && imgFile.exists()){
			// The pattern gives a 14-digit local timestamp used as the file name, so two saves
			// within the same second target the same name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		    String currentDateandTime = sdf.format(new Date());
		    
		    // A failed copy returns null and skips the media scan; success returns the folder
		    // path, not the file path.
		    if (!copyFile(ssPath, currentDateandTime+".png",imgParent.getAbsolutePath()))
		    	return null;
		    // Starts a media scan of the new file; the object drives itself through its connection
		    // callbacks.
		    new SingleMediaScanner(getActivity(), new File(imgParent, currentDateandTime+".png"));

			filePath = imgParent.getAbsolutePath();
		}
		return filePath;
	}
	
	private void shareImage(){
		// no screenshot was loaded
		if(ssPath == null) return;
		File imgFb = new File(ssPath);
		if(imgFb!=null && imgFb.exists()){
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/png");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFb));
			share.putExtra(Intent.EXTRA_TEXT, "My Image");
			startActivity(Intent.createChooser(share, "Share Image"));
		}
	}
	
	private void loadImage(){
		imgFile = new  File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.draletec.lartosnt/files/LartoScreenshot.png");
		if(imgFile != null && imgFile.exists()){
			Drawable screenshot = Drawable.createFromPath(imgFile.getAbsolutePath());
			img.setImageDrawable(screenshot);
			ssPath = imgFile.getAbsolutePath();
		}
	}
	
	/**
	 * Copies inputPath into outputPath/inputFile in 1024-byte chunks, shows a toast and returns
	 * true; any exception is logged and yields false.
	 */
	private boolean copyFile(String inputPath, String inputFile, String outputPath) {

		InputStream in = null;
		OutputStream out = null;

		try {
			//create output directory if it doesn't exist
			File dir = new File (outputPath); 
			if (!dir.exists()){
				dir.mkdirs();
			}
		 
			in = new FileInputStream(inputPath);        
			out = new FileOutputStream(outputPath + "/" + inputFile);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();

			out.flush();
			out.close();
			Toast.makeText(getActivity(), "Save image success.", Toast.LENGTH_SHORT).show();
			return true;
		}  catch (FileNotFoundException fnfe1) {
			Log.e("tag", fnfe1.getMessage());
		}  catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
		return false;
	}
	
	/**
	 * Connects to the media scanner when constructed, scans one file once connected, then opens
	 * the result and disconnects.
	 */
	public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	    private MediaScannerConnection mMs;
	    private File mFile;      
	    public SingleMediaScanner(Context context, File f) {

	        mFile = f;
	        mMs = new MediaScannerConnection(context, this);
	        mMs.connect();
	    }       

	    @Override
	    public void onMediaScannerConnected() {
	        mMs.scanFile(mFile.getAbsolutePath(), null);            
	    }

	    @Override
	    public void onScanCompleted(String path, Uri uri) { 
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(uri);
	        // The uri is null when the scan fails, and isAdded keeps startActivity from running on
	        // a fragment that has left its activity.
	        if (uri != null && isAdded())
	        	startActivity(intent);                  
	        mMs.disconnect();                               
	    }       
	}


}
