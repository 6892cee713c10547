/*
 * Callback for a backup job: total count, progress, and a stop query.
 */
package com.telvolor.simperbackup.views;

public interface IBackupCallback {
	public void onGotTotalCount(int totalCount);
	public void onProgress(int progress);
	public boolean isStop();
}
