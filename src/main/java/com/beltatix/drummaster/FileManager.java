package com.beltatix.drummaster;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides methods for operating with the file system, saving data to sd card
 * 
 */
public class FileManager {

	public static final String TAG = "FileManager";
	public static final String BASE_PATH = "/drum-master/records";
	public static final String SUFFIX = ".rec";

	/**
	 * Writes to BASE_PATH under external storage as fileName plus SUFFIX, replacing any existing
	 * file. Returns true only if write, flush and close all succeed. Failures are printed, not
	 * thrown.
	 */
	public boolean saveStringToFile(String string, String fileName) {
		Log.i(TAG, "saveStringToFile");
		boolean result = false;
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + BASE_PATH);
		// The result is ignored. If the directory cannot be made, the FileWriter throws and false
		// is returned.
		myDir.mkdirs();

		File file = new File(myDir, fileName + SUFFIX);
		Log.i(TAG, "opening file: " + fileName + SUFFIX);
		if (file.exists()) {
			file.delete();
			Log.i(TAG, "File deleted as it already exists.");
		}
		try {
			FileWriter fw = new FileWriter(file);
			try {
				fw.write(string);
				fw.flush();
				fw.close();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				// Closed on failure too, so the file handle is not leaked.
				fw.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	public List<String> getSavedFiles() {
		List<String> fileList = new ArrayList<String>();
		String path = Environment.getExternalStorageDirectory().toString()
				+ BASE_PATH;
		File root = new File(path);
		Log.i(TAG,
				"listing files for: "
						+ Environment.getExternalStorageDirectory().toString()
						+ BASE_PATH);
		File[] list = root.listFiles();
		fileList.clear();
		// The directory does not exist until the first record is saved.
		if (list == null) {
			return fileList;
		}
		for (File f : list) {
			String fullPath = f.getPath();
			// Any path containing SUFFIX is listed. The returned names keep the suffix.
			if (fullPath.contains(SUFFIX)) {
				fileList.add(f.getName());
			} else {
				Log.i(TAG,
						"File: " + f.getPath() + " has on or wrong suffix. ");
			}
		}
		return fileList;
	}

	public String readFile(String filename) {
		File sdcard = Environment.getExternalStorageDirectory();
		// The name is resolved under BASE_PATH, where saveStringToFile writes, with SUFFIX appended.
		File file = new File(sdcard + BASE_PATH, filename +SUFFIX);

		Log.i(TAG, "Reading: " + filename +SUFFIX);

		// Read text from file
		StringBuilder text = new StringBuilder();

		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;

			// Lines are joined without separators. A missing or unreadable file gives an empty or
			// partial string.
			while ((line = br.readLine()) != null) {
				text.append(line);
			}
			br.close();
		} catch (IOException e) {
		}
		return text.toString();
	}
}
