/*
 * Downloads the files named in a server-side list into app storage, skipping files whose stored
 * record still matches. The outer thread polls a state machine: state 1 fetches the binary list,
 * state 2 parses it and then reads the stored list to build a queue of file indices, and state 3
 * waits until the 16 worker threads have drained that queue. Workers take indices through a
 * synchronized cursor, fetch each file over HTTP and write it under a shared lock. After each
 * file, the whole stored list is rewritten so a later run can skip finished files.
 */
package com.landetix.network;

import android.content.Context;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.string.Messages;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CDN extends Thread {
	private String FileDir;
	private int totalStroageFilesCount;
	private int totalCDNFilesCount;
	/**
	 * Indices into cFile of the files to fetch, in list order; only the first
	 * totalDownloadFilesCount entries are filled.
	 */
	int[] DownloadFileList;
	CDNFile[] cFile;
	/**
	 * On-disk record for each file, parallel to cFile by index; Version -1 means the file must be
	 * fetched.
	 */
	CDNFile[] saveFile;
	/**
	 * Cursor into DownloadFileList, advanced only by getDownloadFileNum; reaching
	 * totalDownloadFilesCount means every file was handed out, not that every file is finished.
	 */
	public int nowDownloadFileNum;
	public int totalDownloadFilesCount;
	private int saveStorageFileSize;
	/**
	 * Lock that lets only one worker open and write its output file at a time.
	 */
	private Object fileOuputSync;
	Context mContext;
	private int analyzeState;
	/**
	 * 0 idles, 1 fetches the list, 2 parses, 3 waits for workers; the constructor sets 0 and
	 * nothing in this class sets 1, so run does nothing until the field is changed from outside.
	 */
	public int CDNState;
	private boolean requested;
	byte[] fileList;
	private CDN_Download[] downThread;
	final int DOWNLOAD_THREAD_COUNT = 16;
	private long cdnCheckStartTime;
	public long CDNStartTime;
	public boolean isRun;
	/**
	 * Static byte totals for all queued files and for files finished so far, which other code can
	 * read as progress.
	 */
	public static long TotalDownSize;
	public static long NowDownSize;

	class CDNFile {
		String FileName;
		int FileSize;
		int Version;
		int SaveType;
		long ModifyDate;
		boolean needDown;
	}

	class CDN_Download extends Thread {
		private int threadID;
		public boolean dthreadisRun = false;
		/**
		 * -1 means no file is held. A failed download keeps the index, so run retries the same
		 * file on every pass.
		 */
		private int SaveFileNum = -1;
		public long startTime;

		public CDN_Download(int id) {
			threadID = id;
		}

		/**
		 * An empty queue ends this worker's loop, and checkAllDownloadThread waits for that.
		 */
		private void nextFileCheck() {
			SaveFileNum = getDownloadFileNum();
			if (SaveFileNum < 0) {
				dthreadisRun = false;
			}
		}

		private void DownLoad() {
			CDNFile CF = cFile[SaveFileNum];
			FileOutputStream fout = null;
			boolean isReceive = false;
			HttpURLConnection httpConn = null;
			InputStream is = null;

			try {

				startTime = System.currentTimeMillis();

				URL url;
				url = new URL(NET.CDN_URL + CF.FileName);
				httpConn = (HttpURLConnection) url.openConnection();
				httpConn.setConnectTimeout(3000);
				httpConn.setReadTimeout(5000);
				ByteArrayOutputStream buf = new ByteArrayOutputStream();

				is = new BufferedInputStream(httpConn.getInputStream(), 8192);

				int ReadBuf = 0;
				// The whole body is buffered in memory before anything is written, so a read that
				// fails partway writes no file.
				while ((ReadBuf = is.read()) != -1) {
					buf.write(ReadBuf);
				}

				synchronized (fileOuputSync) {

					fout = mContext.openFileOutput(CF.FileName, 0); // local
																	// storage.
																	// 0 ->
																	// private
																	// mode

					fout.write(buf.toByteArray());
				}
				buf.close();
				NET.CDN_DEBUG(Messages.getString("CDN.14") + threadID + Messages.getString("CDN.15") + (SaveFileNum + 1) //$NON-NLS-1$ //$NON-NLS-2$
						+ Messages.getString("CDN.16") + totalDownloadFilesCount, CF.FileName); //$NON-NLS-1$
				isReceive = true;
			} catch (Exception e) {
				NET.CDN_DEBUG(Messages.getString("CDN.17"), Messages.getString("CDN.18") + CF.FileName); //$NON-NLS-1$ //$NON-NLS-2$
				NET.CDN_DEBUG(Messages.getString("CDN.19"), e.toString()); //$NON-NLS-1$
			} finally {
				if (httpConn != null) {
					httpConn.disconnect(); // 접속 해제
				}

				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}

				if (fout != null) {
					try {
						fout.close();
					} catch (Exception e) {
					}
				}
			}

			if (!isReceive) {
				NET.CDN_DEBUG("THREAD ERROR", threadID + ""); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				// The written file's timestamp is recorded so getStorageFiles can later spot a
				// file that changed on disk.
				File file = new File(FileDir + CF.FileName);
				CF.ModifyDate = file.lastModified();
				SaveFileSet(SaveFileNum, CF);
				// Frees the slot so the next pass of run takes a new index.
				SaveFileNum = -1;
			}
		}

		@Override
		public void run() {
			while (dthreadisRun) {

				if (SaveFileNum < 0) {
					nextFileCheck();
				}

				if (SaveFileNum >= 0) {
					DownLoad();
				}
				try {
					// 10 ms pause between passes; this also paces retries of a failed file.
					Thread.sleep(10);
					Thread.yield();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public CDN(Context context) {
		mContext = context;
		totalCDNFilesCount = 0;
		CDNState = 0;
		requested = false;
		// With RESALL, run exits at once and SetDownloadThread returns early, so nothing is
		// fetched.
		if(BaseActivity.BuildConfig_RESALL)
			isRun = false;
		else
			isRun = true;
		CDNStartTime = 0;
		FileDir = mContext.getFilesDir().toString() + Messages.getString("CDN.0"); //$NON-NLS-1$

		fileOuputSync = new Object();
	}

	private void SetDownloadThread() {
		if(BaseActivity.BuildConfig_RESALL)
		{
			return;
		}
		downThread = new CDN_Download[DOWNLOAD_THREAD_COUNT];
		for (int i = 0; i < DOWNLOAD_THREAD_COUNT; i++) {
			downThread[i] = new CDN_Download(i);
			downThread[i].dthreadisRun = true;
			downThread[i].start();
		}
		// Set only after all workers have started, so state 3 never checks a worker that does not
		// exist yet.
		CDNState = 3;
		cdnCheckStartTime = System.currentTimeMillis();
	}

	private void EndCDN() {
		for (int i = 0; i < DOWNLOAD_THREAD_COUNT; i++) {
			// Called only after checkAllDownloadThread returns true, so every worker loop has
			// already ended.
			downThread[i] = null;
		}
		downThread = null;
		isRun = false;
		CDNStartTime = 0;
		NET.CDN_DEBUG(Messages.getString("CDN.1"), (System.currentTimeMillis() - cdnCheckStartTime) + Messages.getString("CDN.2")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isShowNetworkLoading() {
		return false;
	}

	/**
	 * Blocks until the whole list is read. requested is set first so run never calls this twice.
	 * On failure CDNState stays 1 and CDNStartTime stays set, so run raises an error after 10
	 * seconds instead of retrying.
	 */
	private void GetCDNFileList() {
		requested = true;
		CDNStartTime = System.currentTimeMillis();
		HttpURLConnection httpConn = null;
		String URLAddress = NET.CDN_URL + Messages.getString("CDN.3"); //$NON-NLS-1$
		BufferedInputStream bis = null;
		try {
			NET.CDN_DEBUG(Messages.getString("CDN.4"), URLAddress); //$NON-NLS-1$
			URL url = new URL(URLAddress);
			httpConn = (HttpURLConnection) url.openConnection();
			bis = new BufferedInputStream(httpConn.getInputStream(), 8192);
			byte[] data = new byte[8192];
			ByteArrayOutputStream listBuf = new ByteArrayOutputStream();
			int ReadBuf = 0;
			while ((ReadBuf = bis.read(data)) != -1) {
				listBuf.write(data, 0, ReadBuf);
			}
			fileList = listBuf.toByteArray();
			CDNState = 2;
			analyzeState = 0;
			// Clearing the start time disarms the timeout check in run.
			CDNStartTime = 0;

		} catch (Exception e) {
			NET.CDN_DEBUG(Messages.getString("CDN.5"), Messages.getString("CDN.6")); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
				}
			}
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
	}

	private void saveStroageFileList() {
		try {
			// Sized in AnalyzeCDNFileList as 4 bytes for the count plus 24 plus the name length
			// for each entry: a 4-byte name length, the name, then 4-byte size, version and save
			// type, and an 8-byte date. Each helper call returns the next write offset.
			byte[] saveData = new byte[saveStorageFileSize];
			FileOutputStream SaveFileList = mContext.openFileOutput(Messages.getString("CDN.7"), 0); //$NON-NLS-1$
			DataOutputStream saveOut = new DataOutputStream(SaveFileList);

			int i, len = 0;
			len = Utils.Int_Byte(saveData, totalCDNFilesCount, len);

			// Every entry is written, including unfetched ones that still have Version -1, so
			// those are queued again on the next run.
			for (i = 0; i < totalCDNFilesCount; i++) {
				len = Utils.Int_Byte(saveData, saveFile[i].FileName.length(), len);
				System.arraycopy(saveFile[i].FileName.getBytes(), 0, saveData, len, saveFile[i].FileName.length());
				len += saveFile[i].FileName.length();
				len = Utils.Int_Byte(saveData, saveFile[i].FileSize, len);
				len = Utils.Int_Byte(saveData, saveFile[i].Version, len);
				len = Utils.Int_Byte(saveData, saveFile[i].SaveType, len);
				len = Utils.Long_Byte(saveData, saveFile[i].ModifyDate, len);
			}

			saveOut.write(saveData);
			saveOut.close();
			SaveFileList.close();
		} catch (Exception e) {
			NET.CDN_DEBUG(Messages.getString("CDN.8"), Messages.getString("CDN.9")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Reads the stored list (a count, then entries laid out as in saveStroageFileList), copies
	 * each matching entry into saveFile by name, and then queues every file whose size or version
	 * differs from the server's.
	 */
	private void getStorageFiles(byte[] fl) {
		totalStroageFilesCount = Utils.getInt(fl, 0);
		String fileName;
		int len = 4;
		int saveFileNum;
		FileInputStream ss = null;
		int i;
		for (i = 0; i < totalStroageFilesCount; i++) {
			saveFileNum = Utils.getInt(fl, len);
			len += 4;
			fileName = new String(fl, len, saveFileNum);
			len += saveFileNum;

			for (saveFileNum = 0; saveFileNum < totalCDNFilesCount; saveFileNum++) {
				if (fileName.compareTo(saveFile[saveFileNum].FileName) == 0) {
					try {
						// the stored FileSize is skipped; the size is taken from the file itself
						saveFile[saveFileNum].Version = Utils.getInt(fl, len + 4);
						saveFile[saveFileNum].SaveType = Utils.getInt(fl, len + 8);
						saveFile[saveFileNum].ModifyDate = Utils.getLong(fl, len + 12);

						File f = new File(FileDir + saveFile[saveFileNum].FileName);
						// A file changed since it was recorded gets Version -1, which forces a new
						// download.
						if (saveFile[saveFileNum].ModifyDate != f.lastModified()) {
							saveFile[saveFileNum].Version = -1;
							ss = null;
						} else {
							ss = new FileInputStream(f);
							// The size is taken from the file's current readable length, not from
							// the stored record.
							saveFile[saveFileNum].FileSize = ss.available();
							ss.close();
						}

					} catch (Exception e) {
						saveFile[saveFileNum].Version = -1;
					} finally {
						if (ss != null) {
							try {
								ss.close();
							} catch (Exception e) {
							}
						}
					}
					// Stops the inner search after the first name match.
					saveFileNum = totalCDNFilesCount;
					ss = null;
				}
			}
			// FileSize, Version, SaveType, ModifyDate
			len += 20;
		}
		NowDownSize = 0;
		TotalDownSize = 0;
		for (i = 0; i < totalCDNFilesCount; i++) {
			// Example: the server says size 1000, version 3, and the file on disk is 1000 bytes
			// with stored version 3, so it is skipped. Any difference, or a name that was never
			// matched (still Version -1), queues the file and adds its server size to
			// TotalDownSize.
			if (cFile[i].FileSize != saveFile[i].FileSize || cFile[i].Version != saveFile[i].Version) {
				TotalDownSize += (long) cFile[i].FileSize;
				DownloadFileList[totalDownloadFilesCount] = i;
				totalDownloadFilesCount++;
			}
		}
	}

	/**
	 * Parses the server list: a count, then for each file an int name length, the name bytes, and
	 * ints for size, version and save type.
	 */
	private void AnalyzeCDNFileList() {
		int len = 0;
		totalCDNFilesCount = Utils.getInt(fileList, len);
		len += 4;

		cFile = new CDNFile[totalCDNFilesCount];
		saveFile = new CDNFile[totalCDNFilesCount];
		DownloadFileList = new int[totalCDNFilesCount];

		saveStorageFileSize = 4;

		for (int i = 0; i < totalCDNFilesCount; i++) {
			cFile[i] = new CDNFile();
			saveFile[i] = new CDNFile();

			int temp = Utils.getInt(fileList, len);
			len += 4;
			cFile[i].FileName = new String(fileList, len, temp);
			saveFile[i].FileName = cFile[i].FileName;
			len += temp;

			cFile[i].needDown = true;
			cFile[i].FileSize = Utils.getInt(fileList, len);
			len += 4;
			cFile[i].Version = Utils.getInt(fileList, len);
			len += 4;
			cFile[i].SaveType = Utils.getInt(fileList, len);
			len += 4;

			// These defaults make any file with no stored match differ from the server entry.
			saveFile[i].FileSize = 0;
			saveFile[i].Version = -1;
			saveStorageFileSize += (24 + temp);
		}
		// Drops the raw bytes; analyzeState 1 makes the next pass read the stored list.
		fileList = null;
		analyzeState = 1;
	}

	/**
	 * A missing or unreadable stored list, or any parse failure, queues every server file with its
	 * full size.
	 */
	private void AnalyzeStorageFileList() {
		FileInputStream ss = null;
		try {
			try {
				ss = mContext.openFileInput(Messages.getString("CDN.10")); //$NON-NLS-1$

				byte[] fl = new byte[ss.available()];
				BufferedInputStream bfs = new BufferedInputStream(ss);

				bfs.read(fl);
				bfs.close();
				ss.close();
				totalDownloadFilesCount = 0;
				getStorageFiles(fl);
			} catch (Exception e) {
				// no usable stored list: download every file
				totalDownloadFilesCount = totalCDNFilesCount;
				TotalDownSize = 0;
				for (int i = 0; i < totalCDNFilesCount; i++) {
					DownloadFileList[i] = i;
					TotalDownSize += cFile[i].FileSize;
				}
				System.err.println(Messages.getString("CDN.11")); //$NON-NLS-1$
			}
		} finally {
			if (ss != null) {
				try {
					ss.close();
				} catch (Exception e) {
				}
			}
		}
		nowDownloadFileNum = 0;
		// With nothing to fetch, isRun turns false and the loop ends without entering state 3.
		if (totalDownloadFilesCount > 0) {
			SetDownloadThread();
		} else {

			isRun = false;
		}

		NET.CDN_DEBUG(Messages.getString("CDN.12"), totalDownloadFilesCount + Messages.getString("CDN.13")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void run() {
		while (isRun) {

			switch (CDNState) {
			case 1:
				if (requested == false) {
					GetCDNFileList();
				} else {
					// Fires only once: clearing CDNStartTime stops the error from repeating.
					if (CDNStartTime > 0) {
						if (System.currentTimeMillis() - CDNStartTime >= 10000) {
							GameMain.SetError(200);
							CDNStartTime = 0;
						}
					}

				}

				break;
			case 2:
				switch (analyzeState) {
				case 0:
					AnalyzeCDNFileList();
					break;
				case 1:
					AnalyzeStorageFileList();
					break;
				}
				break;
			case 3:
				// Both checks are needed, because the cursor only shows that all files were handed
				// out while workers may still be writing.
				if (nowDownloadFileNum >= totalDownloadFilesCount) {
					if (checkAllDownloadThread()) {

						EndCDN();
					}
				}
				break;
			}

			try {
				Thread.sleep(100);
				Thread.yield();
			} catch (Exception e) {
			}
		}
	}

	private void checkDownThreadDelayed() {
		for (int i = 0; i < DOWNLOAD_THREAD_COUNT; i++) {
			if (downThread[i].dthreadisRun) {
				if ((System.currentTimeMillis() - downThread[i].startTime) >= 3000)
					System.err.println(i + " Thread is Delayed. [" + (System.currentTimeMillis() - downThread[i].startTime) + "ms]"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	private boolean checkAllDownloadThread() {
		for (int i = 0; i < DOWNLOAD_THREAD_COUNT; i++) {
			if (downThread[i].dthreadisRun) {
				System.err.println(i + " Thread is Live. [" + (System.currentTimeMillis() - downThread[i].startTime) + "ms]"); //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}
		}
		return true;
	}

	/**
	 * Synchronized so no two workers get the same index.
	 */
	private synchronized int getDownloadFileNum() {
		if (nowDownloadFileNum >= totalDownloadFilesCount) {
			return -1;
		}
		int num = DownloadFileList[nowDownloadFileNum];
		nowDownloadFileNum++;
		CDNStartTime = System.currentTimeMillis();
		return num;
	}

	/**
	 * Synchronized so only one worker at a time updates its record, rewrites the stored list and
	 * adds to NowDownSize.
	 */
	private synchronized void SaveFileSet(int SaveFileNum, CDNFile CF) {
		saveFile[SaveFileNum].FileSize = CF.FileSize;
		saveFile[SaveFileNum].Version = CF.Version;
		saveFile[SaveFileNum].SaveType = CF.SaveType;
		saveFile[SaveFileNum].ModifyDate = CF.ModifyDate;
		saveStroageFileList();
		NowDownSize += CF.FileSize;
	}
}
