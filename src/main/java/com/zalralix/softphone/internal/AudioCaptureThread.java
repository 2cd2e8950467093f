package com.zalralix.softphone.internal;

import android.media.AudioRecord;
import android.util.Log;

/**
 * Simple thread to capture audio when AudioRecord is used.
 */
class AudioCaptureThread extends Thread
{
	final AndroidCommunicator communicator;
	final int bufferSize;
	final int sampleRate;
	
	AudioCaptureThread(AndroidCommunicator communicator, int minBufferSize, int sampleRate)
	{
		this.communicator = communicator;
		this.bufferSize = minBufferSize;
		this.sampleRate = sampleRate;
	}
	
	@Override
	public void run()
	{						
		byte[] buffer = new byte[bufferSize];
		
		// Loop while the capture thread is running
		while (communicator.captureStarted)
		{
			// Partially read the buffer
			int read = communicator.audioRecord.read(buffer, 0, buffer.length);
			if (read > 0)
			{
				// Microsecond timestamp of the first sample in the buffer (16-bit samples)
				long timestamp = System.currentTimeMillis() * 1000 - ((500000L * read) / sampleRate);
				communicator.handRawAudio(buffer, read, timestamp);
			}
			else if (read == AudioRecord.ERROR_BAD_VALUE)
			{
				Log.e("Communicator", "AudioRecord ERROR_BAD_VALUE");
			}
			else if (read == AudioRecord.ERROR_INVALID_OPERATION)
			{
				Log.e("Communicator", "AudioRecord ERROR_INVALID_OPERATION");
			}
		}
		
		// Stop recording
		communicator.audioRecord.release();
		communicator.audioRecord = null;
	}
}
