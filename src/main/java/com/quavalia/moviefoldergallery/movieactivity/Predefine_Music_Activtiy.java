/*
 * Lists four bundled tracks in a grid. Tapping one copies its raw resource to a temporary MP3,
 * opens a dialog with a slice seek bar and a waveform, and plays the copy through a static
 * MediaPlayer that every listener shares. StateObserver_music polls that player every 50 ms to
 * move the progress marker and stop at the right thumb. Done decodes the copy with CheapSoundFile,
 * converts the chosen millisecond range into frames and starts CutThread, which writes the slice,
 * hands it to the application as MusicData and finishes the host activity. The dialog views are
 * bound into fields only when a track is tapped, so the observer and Done rely on a dialog having
 * been opened first.
 */
package com.quavalia.moviefoldergallery.movieactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.audiocutter.soundfile.CheapSoundFile;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.data.MusicData;
import com.quavalia.moviefoldergallery.moviemusic.movieAudioSliceSeekBar2;
import com.quavalia.moviefoldergallery.moviemusic.movieVideoPlayerState;
import com.quavalia.moviefoldergallery.moviemusic.movieWaveformView;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Predefine_Music_Activtiy extends Fragment {
    /**
     * There is one player per process, read by the observer, the dialog listeners, onPause and
     * onResume, and released and set to null by Done and Cancel.
     */
    public static MediaPlayer mediaPlayer;
    public MyApplication app;
    public TextView leftPointer;
    public File mFile;
    public MusicData musicData;
    /**
     * Holds "record" until Done replaces it with the path of the copied track.
     */
    public String sourcePath = "record";
    public ImageView pauseIcon;
    public ImageView playIcon;
    public RelativeLayout playPauseLayout;
    public View rootView;
    public TextView rightPointer;
    public String selectedSongPath;
    /**
     * Indexed by grid position, so position i plays songRawIds[i], and the four IDs line up with
     * the four names added in onCreateView.
     */
    public final int[] songRawIds = {R.raw._1, R.raw._2, R.raw._3, R.raw._5};
    public GridView songGrid;
    public ArrayList<String> songNames = new ArrayList<>();
    public String songPath;
    public SongListAdapter songlistAdapter;
    public movieAudioSliceSeekBar2 sliceSeekBar;
    public CheapSoundFile soundFile;
    /**
     * Milliseconds kept as a decimal string, where "00" parses to 0, so a cut made without moving
     * the left thumb starts at the beginning.
     */
    public String startTime = "00";
    public String strExtension;
    public StateObserver_music stateObserver = new StateObserver_music();
    public movieVideoPlayerState playerState = new movieVideoPlayerState();
    public boolean playerbackActive;
    public movieWaveformView waveformView;
    /**
     * Stays null until the player reports a duration or the seek bar moves, and while it is null
     * Integer.parseInt in Done throws NumberFormatException, which becomes a write-error toast.
     */
    public String endTime;

    /**
     * It is a Handler created with the looper of the thread that builds the fragment, so its
     * messages and the posted ticks run on that thread and may touch views.
     */
    public class StateObserver_music extends Handler {
        public boolean running = false;
        public Runnable tickTask = new TickTask();

        public StateObserver_music() {
        }

        /**
         * The running flag lets at most one update message be queued, and calls made while one is
         * pending are ignored.
         */
        public void scheduleUpdate() {
            if (!this.running) {
                this.running = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message message) {
            // The flag is cleared first so that the tick posted below can queue the next update.
            this.running = false;
            // With no player, as after Done or Cancel, nothing is reposted and the polling loop
            // ends.
            if (Predefine_Music_Activtiy.mediaPlayer != null) {
                if (!Predefine_Music_Activtiy.mediaPlayer.isPlaying()) {
                    // When playback has stopped, pauseIcon is shown and playIcon hidden, and the
                    // reverse while it plays.
                    Predefine_Music_Activtiy.this.pauseIcon.setVisibility(View.VISIBLE);
                    Predefine_Music_Activtiy.this.playIcon.setVisibility(View.GONE);
                } else {
                    Predefine_Music_Activtiy.this.pauseIcon.setVisibility(View.GONE);
                    Predefine_Music_Activtiy.this.playIcon.setVisibility(View.VISIBLE);
                }
                Predefine_Music_Activtiy.this.sliceSeekBar.updatePlayProgress(Predefine_Music_Activtiy.mediaPlayer.getCurrentPosition());
                // Polling stops once playback has paused or the position reaches the right thumb;
                // for example, with the right thumb at 30000 ms and the position at 30010 ms, the
                // player is paused and the marker cleared.
                if (!Predefine_Music_Activtiy.mediaPlayer.isPlaying() || Predefine_Music_Activtiy.mediaPlayer.getCurrentPosition() >= Predefine_Music_Activtiy.this.sliceSeekBar.getRightProgress()) {
                    if (Predefine_Music_Activtiy.mediaPlayer.isPlaying()) {
                        Predefine_Music_Activtiy.mediaPlayer.pause();
                        Predefine_Music_Activtiy.this.playerbackActive = false;
                    }
                    Predefine_Music_Activtiy.this.sliceSeekBar.setSliceBlocked(false);
                    Predefine_Music_Activtiy.this.sliceSeekBar.clearPlayProgress();
                    return;
                }
                // Otherwise the next check is posted 50 ms later, and it goes back through
                // scheduleUpdate so the running flag still guards against duplicates.
                postDelayed(this.tickTask, 50);
            }
        }

        public class TickTask implements Runnable {
            @Override
            public void run() {
                Predefine_Music_Activtiy.this.stateObserver.scheduleUpdate();
            }
        }
    }

    /**
     * The grid adapter over the track names, where a tap on a row runs the whole copy, dialog and
     * playback sequence.
     */
    public class SongListAdapter extends BaseAdapter {
        public Context context;
        public int selectedPosition;
        public ArrayList<String> songs;

        @Override
        public long getItemId(int i) {
            return i;
        }

        public SongListAdapter(Context context, ArrayList<String> songs) {
            this.context = context;
            this.songs = songs;
        }

        @Override
        public int getCount() {
            return this.songs.size();
        }

        @Override
        public Object getItem(int i) {
            return this.songs.get(i);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Recycled rows are reused, and the click listener is reattached on every call so it
            // captures the current position.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.movierow_musiclist, viewGroup, false);
            }
            TextView textView = view.findViewById(R.id.tvMusicName);
            ImageView songIcon = view.findViewById(R.id.ivImageSong);
            LinearLayout linearLayout = view.findViewById(R.id.llMusic);
            textView.setText(this.songs.get(position));
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SongListAdapter.this.selectedPosition = position;
                    SongListAdapter.this.notifyDataSetChanged();
                    // The choice is stored on the shared application object and then used as the
                    // index into songRawIds.
                    Predefine_Music_Activtiy.this.app.selectedMusicIndex = position;
                    InputStream songStream = Predefine_Music_Activtiy.this.getActivity().getBaseContext().getResources().openRawResource(Predefine_Music_Activtiy.this.songRawIds[Predefine_Music_Activtiy.this.app.selectedMusicIndex]);
                    try {
                        // The buffer is sized from available() and filled by a single read call
                        // before the stream is closed.
                        byte[] songBytes = new byte[songStream.available()];
                        songStream.read(songBytes);
                        songStream.close();
                        // Every selection writes the same file name in this directory, so picking
                        // another track overwrites the previous copy.
                        if (!new File("/sdcard/Pic2Video/temp/").exists()) {
                            new File("/sdcard/Pic2Video/temp/").mkdirs();
                        }
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream("/sdcard/Pic2Video/temp/filename.mp3");
                            fileOutputStream.write(songBytes);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (FileNotFoundException e) {
                            // When the copy fails, the user sees a toast and no dialog opens.
                            Predefine_Music_Activtiy.this.showError(e, R.string.write_error);
                            return;
                        }
                    } catch (IOException e) {
                        Predefine_Music_Activtiy.this.showError(e, R.string.write_error);
                        // Read failures from the raw resource end the same way, without opening
                        // the dialog.
                        return;
                    }
                    File file = new File("/sdcard/Pic2Video/temp/", "filename.mp3");
                    // songPath feeds the player below, and selectedSongPath gates the Done button.
                    Predefine_Music_Activtiy.this.songPath = file.getAbsolutePath();
                    Predefine_Music_Activtiy.this.selectedSongPath = Predefine_Music_Activtiy.this.songPath;
                    final Dialog dialog = new Dialog(Predefine_Music_Activtiy.this.getActivity(), R.style.AppTheme);
                    // Only the layout's own background shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // A non-cancelable dialog can be left only through Done or Cancel, and both of
                    // them release the player.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.moviedialog_song);
                    LinearLayout doneLayout = dialog.findViewById(R.id.song_done);
                    LinearLayout cancelLayout = dialog.findViewById(R.id.song_cancle);
                    // The dialog's views go into fragment fields so the observer, onPause and
                    // onResume can reach them, and each new dialog rebinds them.
                    Predefine_Music_Activtiy.this.leftPointer = dialog.findViewById(R.id.left_pointer_music);
                    Predefine_Music_Activtiy.this.rightPointer = dialog.findViewById(R.id.right_pointer_music);
                    Predefine_Music_Activtiy.this.sliceSeekBar = dialog.findViewById(R.id.seekbar_music);
                    Predefine_Music_Activtiy.this.playIcon = dialog.findViewById(R.id.iv_play);
                    Predefine_Music_Activtiy.this.playPauseLayout = dialog.findViewById(R.id.playpauese);
                    Predefine_Music_Activtiy.this.pauseIcon = dialog.findViewById(R.id.iv_music_pause);
                    Predefine_Music_Activtiy.this.waveformView = dialog.findViewById(R.id.waveform);
                    // Toggles playback, and starting also kicks off the observer loop that moves
                    // the progress marker; without a player the tap does nothing.
                    Predefine_Music_Activtiy.this.playPauseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Predefine_Music_Activtiy.mediaPlayer != null) {
                                if (Predefine_Music_Activtiy.mediaPlayer.isPlaying()) {
                                    Predefine_Music_Activtiy.this.pauseIcon.setVisibility(View.VISIBLE);
                                    Predefine_Music_Activtiy.this.playIcon.setVisibility(View.GONE);
                                    Predefine_Music_Activtiy.mediaPlayer.pause();
                                    return;
                                }
                                Predefine_Music_Activtiy.this.pauseIcon.setVisibility(View.GONE);
                                Predefine_Music_Activtiy.this.playIcon.setVisibility(View.VISIBLE);
                                Predefine_Music_Activtiy.mediaPlayer.start();
                                Predefine_Music_Activtiy.this.stateObserver.scheduleUpdate();
                            }
                        }
                    });
                    doneLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Predefine_Music_Activtiy.this.selectedSongPath != null) {
                                // The player is released and set to null before cutting, which
                                // also makes the observer loop stop at its next tick.
                                if (Predefine_Music_Activtiy.mediaPlayer != null) {
                                    Predefine_Music_Activtiy.mediaPlayer.pause();
                                    Predefine_Music_Activtiy.mediaPlayer.release();
                                    Predefine_Music_Activtiy.mediaPlayer = null;
                                }
                                try {
                                    CheapSoundFile.ProgressListener progressListener = new CheapSoundFile.ProgressListener() {
                                        @Override
                                        public boolean reportProgress(double d) {
                                            return true;
                                        }
                                    };
                                    Predefine_Music_Activtiy.this.sourcePath = Predefine_Music_Activtiy.this.selectedSongPath;
                                    Predefine_Music_Activtiy.this.mFile = new File(Predefine_Music_Activtiy.this.sourcePath);
                                    try {
                                        // An IOException is only logged, and soundFile then keeps
                                        // its earlier value, null on first use, so the waveform is
                                        // not updated.
                                        Predefine_Music_Activtiy.this.soundFile = CheapSoundFile.create(Predefine_Music_Activtiy.this.mFile.getAbsolutePath(), progressListener);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (Predefine_Music_Activtiy.this.soundFile != null) {
                                        Predefine_Music_Activtiy.this.waveformView.setSoundFile(Predefine_Music_Activtiy.this.soundFile);
                                    }
                                    // The extension is taken from the last '.', dot included, so
                                    // ".../filename.mp3" gives ".mp3"; a path with no dot makes
                                    // substring throw, which the catch below reports.
                                    Predefine_Music_Activtiy.this.strExtension = Predefine_Music_Activtiy.this.sourcePath.substring(Predefine_Music_Activtiy.this.sourcePath.lastIndexOf('.'), Predefine_Music_Activtiy.this.sourcePath.length());
                                    String temporaryFilePath = Predefine_Music_Activtiy.this.getTempFilePath("temp", Predefine_Music_Activtiy.this.strExtension);
                                    if (temporaryFilePath != null) {
                                        // With the left thumb at 5000 ms and the right at 35000
                                        // ms, the duration passed on is 30000 ms.
                                        int durationMs = Integer.parseInt(Predefine_Music_Activtiy.this.endTime) - Integer.parseInt(Predefine_Music_Activtiy.this.startTime);
                                        // Millisecond positions go through the waveform's pixel
                                        // scale into frame indexes for CutThread.
                                        int startPixels = Predefine_Music_Activtiy.this.waveformView.millisecsToPixels(Integer.parseInt(Predefine_Music_Activtiy.this.startTime));
                                        int endPixels = Predefine_Music_Activtiy.this.waveformView.millisecsToPixels(Integer.parseInt(Predefine_Music_Activtiy.this.endTime));
                                        double startSeconds = Predefine_Music_Activtiy.this.waveformView.pixelsToSeconds(startPixels);
                                        double endSeconds = Predefine_Music_Activtiy.this.waveformView.pixelsToSeconds(endPixels);
                                        // CutThread receives start and end frame indexes and later
                                        // turns them into a start index and a frame count.
                                        new CutThread(temporaryFilePath, Predefine_Music_Activtiy.this.waveformView.secondsToFrames(startSeconds), Predefine_Music_Activtiy.this.waveformView.secondsToFrames(endSeconds), durationMs).start();
                                    } else {
                                        Predefine_Music_Activtiy.this.showError(new Exception(), R.string.no_unique_filename);
                                    }
                                } catch (NumberFormatException e) {
                                    Predefine_Music_Activtiy.this.showError(e, R.string.write_error);
                                } catch (Exception e) {
                                    Predefine_Music_Activtiy.this.showError(e, R.string.write_error);
                                }
                            }
                        }
                    });
                    // Cancel stops and drops the player, marks no music as selected, and closes
                    // the dialog.
                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Predefine_Music_Activtiy.mediaPlayer != null) {
                                Predefine_Music_Activtiy.mediaPlayer.pause();
                                Predefine_Music_Activtiy.mediaPlayer.release();
                                Predefine_Music_Activtiy.mediaPlayer = null;
                            }
                            Predefine_Music_Activtiy.this.app.isMusicSelected = false;
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    if (Predefine_Music_Activtiy.this.songPath != null) {
                        try {
                            if (Predefine_Music_Activtiy.mediaPlayer != null) {
                                // The old player is released before the static reference is
                                // replaced.
                                Predefine_Music_Activtiy.mediaPlayer.release();
                            }
                            // The player is created from the copied file's path, so it plays the
                            // same audio that Done later cuts.
                            Predefine_Music_Activtiy.mediaPlayer = MediaPlayer.create(Predefine_Music_Activtiy.this.getActivity(), Uri.parse(Predefine_Music_Activtiy.this.songPath));
                            Predefine_Music_Activtiy.mediaPlayer.setVolume(50.0f, 50.0f);
                            Predefine_Music_Activtiy.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer mediaPlayer) {
                                    try {
                                        // Moving a thumb updates both time labels and the
                                        // startTime and endTime strings that Done parses; when
                                        // getSelectedThumb() returns 1 the player also seeks to
                                        // the left thumb.
                                        Predefine_Music_Activtiy.this.sliceSeekBar.setSeekBarChangeListener(new movieAudioSliceSeekBar2.SeekBarChangeListener() {
                                            @Override
                                            public void onSeekBarValueChanged(int leftMs, int rightMs) {
                                                if (Predefine_Music_Activtiy.this.sliceSeekBar.getSelectedThumb() == 1) {
                                                    mediaPlayer.seekTo(Predefine_Music_Activtiy.this.sliceSeekBar.getLeftProgress());
                                                }
                                                Predefine_Music_Activtiy.this.leftPointer.setText(Predefine_Music_Activtiy.formatTime(leftMs, true));
                                                Predefine_Music_Activtiy.this.rightPointer.setText(Predefine_Music_Activtiy.formatTime(rightMs, true));
                                                Predefine_Music_Activtiy.this.startTime = String.valueOf(leftMs);
                                                Predefine_Music_Activtiy.this.endTime = String.valueOf(rightMs);
                                            }
                                        });
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The slider range spans the whole track, and endTime is set
                                    // here so Done works even if the thumbs never move.
                                    Predefine_Music_Activtiy.this.endTime = String.valueOf(mediaPlayer.getDuration());
                                    Predefine_Music_Activtiy.this.sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
                                    Predefine_Music_Activtiy.this.sliceSeekBar.setLeftProgress(0);
                                    Predefine_Music_Activtiy.this.sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
                                    // stop if already playing, otherwise play from the left slice position
                                    if (Predefine_Music_Activtiy.mediaPlayer != null) {
                                        if (Predefine_Music_Activtiy.mediaPlayer.isPlaying()) {
                                            Predefine_Music_Activtiy.mediaPlayer.pause();
                                            Predefine_Music_Activtiy.this.sliceSeekBar.setSliceBlocked(false);
                                            Predefine_Music_Activtiy.this.sliceSeekBar.clearPlayProgress();
                                        } else {
                                            Predefine_Music_Activtiy.mediaPlayer.seekTo(Predefine_Music_Activtiy.this.sliceSeekBar.getLeftProgress());
                                            Predefine_Music_Activtiy.mediaPlayer.start();
                                            Predefine_Music_Activtiy.this.sliceSeekBar.updatePlayProgress(Predefine_Music_Activtiy.this.sliceSeekBar.getLeftProgress());
                                            // Playback starts at the left thumb, and
                                            // scheduleUpdate begins the 50 ms polling that stops
                                            // it at the right thumb.
                                            Predefine_Music_Activtiy.this.stateObserver.scheduleUpdate();
                                        }
                                    }
                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return view;
        }
    }

    /**
     * Writes the selected slice on a background thread so the dialog's thread is not blocked while
     * encoding.
     */
    private class CutThread extends Thread {
        private int startFrame;
        private int durationMs;
        private int endFrame;
        private String filePath;

        private class ContinueProgressListener implements CheapSoundFile.ProgressListener {
            private ContinueProgressListener() {
            }

            @Override
            public boolean reportProgress(double d) {
                return true;
            }
        }

        public CutThread(String filePath, int startFrame, int endFrame, int durationMs) {
            this.filePath = filePath;
            this.startFrame = startFrame;
            this.endFrame = endFrame;
            this.durationMs = durationMs;
        }

        @Override
        public void run() {
            File file = new File(this.filePath);
            try {
                // The third argument is a frame count; for frames 100 to 1600, 1500 frames are
                // written starting at frame 100.
                Predefine_Music_Activtiy.this.soundFile.writeFile(file, this.startFrame, this.endFrame - this.startFrame);
                // The written file is opened again with CheapSoundFile, and any failure there is
                // reported like a write failure.
                CheapSoundFile.create(this.filePath, new ContinueProgressListener());
                Predefine_Music_Activtiy.this.saveSong("charSequence", this.filePath, file, this.durationMs);
            } catch (Exception e) {
                // Only an exact "No space left on device" message picks the storage-full text; any
                // other exception gets the generic write error.
                if ("No space left on device".equals(e.getMessage())) {
                    Predefine_Music_Activtiy.this.showError(e, R.string.no_space_error);
                } else {
                    Predefine_Music_Activtiy.this.showError(e, R.string.write_error);
                }
            }
        }
    }

    /**
     * Minutes count the whole duration and seconds are the remainder, so 75000 ms gives "01:15"
     * when padMinutes is true, and 3725000 ms gives "1:2:05", with minutes taken modulo 60 and
     * left unpadded when hours are shown.
     */
    public static String formatTime(int millis, boolean padMinutes) {
        int hours = millis / 3600000;
        int minutes = millis / 60000;
        int seconds = (millis - minutes * 60 * 1000) / 1000;
        String prefix;
        if (hours == 0) {
            prefix = (padMinutes && minutes < 10 ? "0" : "") + (minutes % 60) + ":";
        } else {
            prefix = hours + ":" + minutes % 60 + ":";
        }
        if (seconds < 10) {
            return prefix + "0" + seconds;
        }
        return prefix + seconds;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The grid is inflated into the pager's container without attaching it, since the pager
        // attaches fragment views itself.
        this.rootView = layoutInflater.inflate(R.layout.movieactivity_predefine_add_music, viewGroup, false);
        this.songGrid = this.rootView.findViewById(R.id.gvSongList);
        this.songGrid.setVerticalScrollBarEnabled(false);
        // The shared application singleton carries the selected index, the music-selected flag and
        // the resulting MusicData.
        this.app = MyApplication.instance;
        // The order of these names must match songRawIds, because the tapped position indexes
        // both.
        this.songNames.add("Music 1");
        this.songNames.add("Music 2");
        this.songNames.add("Music 3");
        this.songNames.add("Music 4");
        this.songlistAdapter = new SongListAdapter(getActivity(), this.songNames);
        this.songGrid.setAdapter(this.songlistAdapter);
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing player is paused, and the icons switch to the paused state when a dialog
        // has bound them.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (!(this.playIcon == null || this.pauseIcon == null)) {
                this.playIcon.setVisibility(View.GONE);
                this.pauseIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any existing player is started again on resume, and the icons are switched to the
        // playing state.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (!(this.playIcon == null || this.pauseIcon == null)) {
                this.playIcon.setVisibility(View.VISIBLE);
                this.pauseIcon.setVisibility(View.GONE);
            }
        }
    }

    public void saveSong(CharSequence title, String path, File file, int duration) {
        // Reads the size of the slice that CutThread has just written to this file.
        long length = file.length();
        CharSequence text = getResources().getText(R.string.artist_name);
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", path);
        contentValues.put("title", title.toString());
        contentValues.put("_size", length);
        contentValues.put("mime_type", "audio/mpeg");
        contentValues.put("artist", String.valueOf(text));
        contentValues.put("duration", duration);
        contentValues.put("is_music", true);
        // MusicData on MyApplication.instance is how the cut path and duration reach the next
        // screen.
        this.musicData = new MusicData();
        this.musicData.path = path;
        this.musicData.duration = duration;
        MyApplication.instance.musicData = this.musicData;
        // When Glob.adRequestType is 1 the preview screen is opened directly; otherwise a
        // RESULT_OK intent is returned to the caller, and in both cases the host activity
        // finishes.
        if (Glob.adRequestType == 1) {
            startActivity(new Intent(getActivity(), Preview_Activity.class));
        } else {
            getActivity().setResult(Activity.RESULT_OK, new Intent(getActivity(), Preview_Activity.class));
        }
        getActivity().finish();
    }

    /**
     * Any previous file of the same name is deleted first, so "temp" with ".mp3" always yields a
     * fresh temp.mp3 path inside FileUtils.tempDirectory.
     */
    public final String getTempFilePath(CharSequence name, String extension) {
        FileUtils.tempDirectory.mkdirs();
        File file = new File(FileUtils.tempDirectory, name + extension);
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }
        return file.getAbsolutePath();
    }

    /**
     * Tells the user why the song was not saved; callable from the cutting thread.
     */
    public final void showError(Exception exception, final int messageId) {
        exception.printStackTrace();
        final Activity activity = getActivity();
        // The toast is posted to the activity's UI thread, and the message resource ID is resolved
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
            }
        });
    }
}
