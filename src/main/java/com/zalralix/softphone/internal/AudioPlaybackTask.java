package com.zalralix.softphone.internal;

import android.media.AudioTrack;
import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 * Task to read mixed audio from the queue, optionally perform a "sleep" such that it is not read too fast and send
 * to the {@link AudioTrack} to be played out.
 */
class AudioPlaybackTask implements Runnable
{
	final AndroidCommunicator communicator;
	final int sampleRate;
	
	AudioPlaybackTask(AndroidCommunicator communicator, int sampleRate)
	{
		this.communicator = communicator;
		this.sampleRate = sampleRate;
	}
	
	@Override
	public void run()
	{
		// Kept locally because stopAudioPlayback() sets communicator.audioTrack to null while this
		// track still has to be stopped and released.
		AudioTrack track = communicator.audioTrack;
		long packetsPlayed = 0;
		long playbackTimeStart = 0;
		
		// Loop while audio playback is enabled
		while (communicator.playbackStarted && communicator.audioTrack != null)
		{
			// Get the latest queued data
			long now = System.currentTimeMillis();
			
			// Wait for data until the time the next packet is due
			byte[] data = null;
			// packetsPlayed counts samples, so this is in milliseconds. 1600 samples at 8000 Hz
			// puts the next packet 200 ms after start. While start is 0, the poll below never
			// blocks.
			long expectedTime = playbackTimeStart + (1000 * packetsPlayed)/sampleRate;
			try
			{
				if (now < expectedTime)
				{
					data = communicator.audioQueue.poll(expectedTime - now, TimeUnit.MILLISECONDS);
				}
				else
				{
					data = communicator.audioQueue.poll();
				}
			}
			catch (InterruptedException e1)
			{
				Log.e("Communicator", "", e1);
			}
			
			if (data == null)
			{
				// Insufficient data to continue with, so store a 30ms of silence
				Log.i("Communicator", "Insufficient data for playback, inserting 30ms of silence (" + (sampleRate * 3)/100 + " samples)");
				// 2 bytes per sample for 3/100 s. At 16000 Hz that is 960 bytes, or 480 samples.
				data = new byte[(sampleRate * 2 * 3)/100]; // Create 30ms of silence
			}
			
			if (playbackTimeStart == 0)
			{
				// Initialise
				playbackTimeStart = System.currentTimeMillis();
			}
			// Send the data to be processed
			communicator.handRawPlayedAudio(data, data.length, now * 1000);
			track.write(data, 0, data.length);
			
			long postPlay = System.currentTimeMillis();
				
			packetsPlayed += data.length/2;
			long justPlayedTime = playbackTimeStart + (1000 * packetsPlayed)/sampleRate;
			
			// Sleep while playback is more than 200ms ahead of real time
			if (postPlay < justPlayedTime - 200)
			{
				try
				{
					Thread.sleep(justPlayedTime - 200 - postPlay);
				} 
				catch (InterruptedException e)
				{
					Log.e("Communicator", "", e);
				}
			}
		}
		
		// Clear the queue we're about to release
		communicator.audioQueue.clear();
		
		// Stop playback
		track.stop();
		track.release();
	}
}
