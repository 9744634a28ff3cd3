package com.privolor.libs.fn;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import privolor.libs.listener.UnZipListener;

/**
 * Zip 파일을 지정한 폴더에 풀고, 진행 상황을 ProgressBar에 표시합니다.
 * 파라미터: Zip 파일 이름, Zip 파일이 있는 폴더, 풀어낼 폴더
 */
public class ZUnzip extends AsyncTask<String, Integer, String> {
	private ProgressBar mProgress;
	private UnZipListener listener;
	private boolean isFirst = true;
	private String rootFolder;
	private String error;

	public ZUnzip(Context context, ProgressBar progress, UnZipListener listener) {
		this.mProgress = progress;
		this.listener = listener;
	}

	private void unzip(String zipFileName, String location, String savePath) {
		try {
			// Open the file system zip file with a ZipInputStream
			File file = new File(location, zipFileName);
			FileInputStream fin = new FileInputStream(file);
			ZipInputStream zin = new ZipInputStream(fin);

			// The ZipEntry represents a compressed file or an empty directory
			ZipEntry ze = null;

			long total = 0;

			// Iterate throw all the entries/files of this ZipInputStream
			while ((ze = zin.getNextEntry()) != null) {
				// Retrieve some information about the file/directory form the
				// current ZipEntry
				String fileName = ze.getName();
				// rootFolder is set only once an entry is read. For an empty zip it stays null and
				// is passed as null to onUnZipComplete.
				if (isFirst) {
					this.rootFolder = savePath;
					isFirst = false;
				}

				// skip entries that would end up outside savePath
				String outPath = savePath + "/" + fileName;
				// Appending the separator stops a sibling such as "/out2" from passing as inside
				// "/out".
				if (!new File(outPath).getCanonicalPath()
						.startsWith(new File(savePath).getCanonicalPath() + File.separator)) {
					zin.closeEntry();
					continue;
				}

				// Directory entries only create the folder and write no data.
				if (ze.isDirectory()) {
					dirChecker(savePath, fileName);
					continue;
				}

				total = ze.getSize();
				int size = 0;
				int totalSize = 0;
				byte[] buffer = new byte[1024];

				// Write the current entry's content into savePath
				new File(outPath).getParentFile().mkdirs();
				FileOutputStream fout = new FileOutputStream(outPath);

				while ((size = zin.read(buffer)) > 0) {
					fout.write(buffer, 0, size);
					totalSize += size;
					// Per-entry percentage, e.g. 512 of 2048 bytes gives 25.
					int prog = (int) ((double) totalSize / total * 100.0);
					mProgress.setProgress(prog);
				}
				// Reset to 0 so the next entry's progress starts from the beginning.
				mProgress.setProgress(0);
				zin.closeEntry();
				fout.close();

			}
			zin.close();
		} catch (Exception e) {
			System.out.println(e.toString());
			// Any exception stops the remaining entries. The message is kept for onPostExecute.
			error = e.toString();
		}
	}

	private void dirChecker(String savePath, String dir) {
		File f = new File(savePath + "/" + dir);
		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// The order is zip file name, then the folder holding it, then the target folder.
		String m_ZipFileName = params[0];
		String m_LocFolder = params[1];
		String m_saveFolder = params[2];
		unzip(m_ZipFileName, m_LocFolder, m_saveFolder);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// 콜백 호출 (UI 스레드)
		if (listener != null) {
			// Runs on the UI thread. Exactly one of the two callbacks fires, and only when a
			// listener was given.
			if (error == null)
				listener.onUnZipComplete(rootFolder);
			else
				listener.onUnZipError(error);
		}
	}
}
