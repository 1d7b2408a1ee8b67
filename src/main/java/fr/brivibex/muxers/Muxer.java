/*
 * Runs a background muxing pass that interleaves queued video packet batches with audio frames by
 * pts and hands each item to a subclass write hook. Producers add to two concurrent queues and,
 * under the object's lock, start a pass thread if none is alive. A terminated thread is replaced
 * because a Thread can be started only once. A pass writes nothing unless more than five batches
 * are queued or stopping was requested; otherwise it drains the video queue. stopMuxing waits for
 * the current pass, sets the stop flag and starts a last pass that drains the video queue and then
 * calls finalizeMuxer.
 */
package fr.brivibex.muxers;

import com.google.libvorbis.AudioFrame;
import com.google.libvpx.VpxCodecCxPkt;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Muxer implements Runnable {

	/**
	 * A pass writes only when at least six batches are queued. With five or fewer, the started
	 * thread returns at once, and a later producer call starts another one.
	 */
	private static final int NB_PACKETS_TO_PROCESS_AT_ONCE = 5;

	private List<VpxCodecCxPkt> videoPacketsToMux = null;
	/**
	 * Holds an audio frame already taken from the queue but not yet written because its pts was
	 * not below the next video packet. As a field it survives between passes, so the frame is not
	 * lost.
	 */
	private AudioFrame audioFrameToMux = null;
	private Thread processingThread = null;

	private Queue<List<VpxCodecCxPkt>> videoPacketList = null;
	private Queue<AudioFrame> audioPacketList = null;
	private AtomicBoolean mStopMuxing;

	public Muxer() {
		processingThread = new Thread(this);
		videoPacketList = new ConcurrentLinkedQueue<List<VpxCodecCxPkt>>();
		audioPacketList = new ConcurrentLinkedQueue<AudioFrame>();
		mStopMuxing = new AtomicBoolean(false);
	}

	public void processVideoPackets(List<VpxCodecCxPkt> videoPacketsToAdd) {
		videoPacketList.add(videoPacketsToAdd);
		synchronized (this) {
			// isAlive is false both for a thread never started and for a finished one. Only a
			// finished thread has to be replaced before start.
			if (!processingThread.isAlive()) {
				if (processingThread.getState() == Thread.State.TERMINATED) {
					processingThread = new Thread(this);
				}
				processingThread.start();
			}
		}
	}

	public void processAudioPackets(AudioFrame audioFrameToAdd) {
		// Once stopping, audio is dropped and starts no pass; video is not dropped.
		if (!mStopMuxing.get()) {
			audioPacketList.add(audioFrameToAdd);
		}
		synchronized (this) {
			if (!processingThread.isAlive() && !mStopMuxing.get()) {
				if (processingThread.getState() == Thread.State.TERMINATED) {
					processingThread = new Thread(this);
				}
				processingThread.start();
			}
		}
	}

	/**
	 * First waits for the running pass. Then a final pass with the stop flag set drains everything
	 * and finalizes. This method returns without waiting for that pass. It holds the lock, so no
	 * producer starts a pass meanwhile.
	 */
	public synchronized void stopMuxing() {
		try {
			// join returns at once if the thread was never started, so the first call also works
			// before any pass has run.
			processingThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mStopMuxing.set(true);
		processingThread = new Thread(this);
		processingThread.start();
	}

	protected abstract void processVideoPacket(VpxCodecCxPkt videoPacketToAdd);

	protected abstract void processAudioFrame(AudioFrame audioFrameToAdd);

	protected abstract void finalizeMuxer();

	@Override
	public void run() {
		// The batches are counted when the pass begins. Once past this check, the loop also drains
		// batches queued while it runs.
		if (videoPacketList.size() > NB_PACKETS_TO_PROCESS_AT_ONCE
				|| mStopMuxing.get()) {
			boolean keepProcessing = true;
			while (keepProcessing) {
				videoPacketsToMux = videoPacketList.poll();
				if (audioFrameToMux == null) {
					audioFrameToMux = audioPacketList.poll();
				}

				if (videoPacketsToMux == null) {
					keepProcessing = false;
				} else {
					// Example: with audio pts 10, 20 and 40 pending and a video packet at 30,
					// audio 10 and 20 are written, then video 30, and audio 40 stays held for the
					// next packet.
					for (VpxCodecCxPkt videoPacket : videoPacketsToMux) {
						if (audioFrameToMux == null) {
							processVideoPacket(videoPacket);
							audioFrameToMux = audioPacketList.poll();
						} else {
							// Interleave pending audio frames older than this video packet
							while (audioFrameToMux != null) {
								if (audioFrameToMux.pts < videoPacket.pts) {
									processAudioFrame(audioFrameToMux);
									audioFrameToMux = audioPacketList.poll();
								} else {
									processVideoPacket(videoPacket);
									videoPacket = null;
									break;
								}
							}
							// Still non-null here means the audio queue ran out before any frame
							// with pts at or above this packet, so the packet is written after the
							// older audio.
							if (videoPacket != null) {
								processVideoPacket(videoPacket);
							}
						}
					}
				}
			}
			// Only the pass started by stopMuxing finalizes. Audio still queued after the last
			// video batch is not written.
			if (mStopMuxing.get()) {
				finalizeMuxer();
			}
		}
	}

	public abstract long getMeasuredThroughput();
}
