/*
 * Persists objects with Java serialization in app-private internal files, and bitmaps as PNG files
 * in the external storage root. The object methods report results through listener callbacks,
 * while the image methods return directly or throw. loadObj hands back a plain Object, so callers
 * must cast it to the type that was saved.
 */
package com.privolor.libs.fn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;

/**
 * 내부 스토리지의 Object 저장/불러오기와 외부 스토리지의 이미지 저장/불러오기를 제공합니다.
 */
public class ZKeeper {
	/* ===========================  Internal Storage ===========================  */
	
	/* 내부 스토리지에 Object 저장 */
	public static void saveObj(Context context, String fileName, Object obj, OnSaveDataListener onSaveDataListener) {
		FileOutputStream m_fos;
		try {
			// MODE_PRIVATE replaces any existing file of that name and keeps it readable only by
			// this app.
			m_fos = context.openFileOutput(fileName,Context.MODE_PRIVATE);
			ObjectOutputStream m_os = new ObjectOutputStream(m_fos);
			m_os.writeObject(obj);
			// Closing the object stream also closes the file stream under it; the success callback
			// runs only after writing and closing finish.
			m_os.close();
			onSaveDataListener.onSaveDataListener(true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			onSaveDataListener.onSaveDataListener(false);
		} catch (IOException e) {
			e.printStackTrace();
			onSaveDataListener.onSaveDataListener(false);
		}
	}
	
	/* 내부 스토리지에서 Object 불러오기 */
	public static void loadObj(Context context, String fileName,
			OnLoadDataListener onLoadDataListener) {
		// With a null context, neither callback is invoked.
		if (context != null) {
			FileInputStream m_fis;
			try {
				m_fis = context.openFileInput(fileName);
				ObjectInputStream m_is = new ObjectInputStream(m_fis);
				Object obj = m_is.readObject();
				m_is.close();
				// The flag is always true here; failures go to onLoadDataError instead.
				onLoadDataListener.onLoadDataSuccess(true, obj);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				onLoadDataListener.onLoadDataError();
			} catch (OptionalDataException e) {
				e.printStackTrace();
				onLoadDataListener.onLoadDataError();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				onLoadDataListener.onLoadDataError();
			} catch (IOException e) {
				e.printStackTrace();
				onLoadDataListener.onLoadDataError();
			}
		}
	}
	
	/* =========================== External Storage ===========================  */
	
	/* Bitmap을 외부 스토리지에 PNG로 저장하고, 저장된 경로를 돌려줍니다. */
	public static String saveImage(Bitmap bm, String filename) throws IOException {
		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		File file = new File(extStorageDirectory, filename);
		FileOutputStream outStream = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 100 is ignored.
		bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		outStream.flush();
		outStream.close();
		// The path is built the same way getImage builds its read path, so passing the same
		// filename reads this file back.
		return extStorageDirectory + "/" + filename;
	}
	
	/* 외부 스토리지에서 Bitmap 불러오기 */
	public static Bitmap getImage(String filename)
	{
		String extStorageDirectory =Environment.getExternalStorageDirectory().toString();
		// decodeFile returns null if the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(extStorageDirectory + "/" + filename);	
	}
	
	/******************************  INTERFACE  ********************************/
	
	public interface OnSaveDataListener {
		public void onSaveDataListener(boolean issave);
	}

	public interface OnLoadDataListener {
		public void onLoadDataError();
		
		public void onLoadDataSuccess(boolean isSuccess, Object read_obj);
	}
}
