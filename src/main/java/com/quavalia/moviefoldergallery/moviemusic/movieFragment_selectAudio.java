/*
 * Lists the device's audio files and lets the user trim one and save it. A MediaStore query fills
 * a RecyclerView, and tapping a row opens a dialog that plays the track through the shared static
 * MediaPlayer while a two-thumb seek bar marks the slice in milliseconds. StateObserver_music
 * polls the player every 50 ms to move the progress mark and stop at the right thumb. The seek bar
 * listener stores the thumbs in leftTime and rightTime, and Done reads them back. Done turns them
 * into frames through the waveform view and starts a SaveTask. That thread calls saveToMediaStore,
 * which records the result and either opens Preview_Activity or returns a MediaStore URI as the
 * activity result.
 */
package com.quavalia.moviefoldergallery.moviemusic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.audiocutter.soundfile.CheapSoundFile;
import com.lovevideomaker.photovideomaker.R;
import com.quavalia.moviefoldergallery.MyApplication;
import com.quavalia.moviefoldergallery.data.MusicData;
import com.quavalia.moviefoldergallery.movieactivity.Glob;
import com.quavalia.moviefoldergallery.movieactivity.Preview_Activity;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class movieFragment_selectAudio extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Filled by onLoadFinished; the adapter gets this same list object.
     */
    public ArrayList<ModelMusicList> musicList = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Loaded by the Done handler, then read by the SaveTask thread to write the slice.
     */
    public CheapSoundFile soundFile;
    /**
     * Static, so every instance of this fragment shares one player. Done, Cancel and each new row
     * selection release it; Done and Cancel also set it to null.
     */
    public static MediaPlayer mp;
    public Context context;



    /**
     * Throughout this class playIcon is shown while audio plays, and pauseIcon is shown while it
     * is stopped.
     */
    public ImageView playIcon;
    public MyApplication app;
    public ImageView pauseIcon;
    public RelativeLayout playPauseLayout;
    public String filePath;
    public File selectedFile;
    public String fileExtension;
    /**
     * The initial "00" parses to 0, so the slice starts at the beginning until the left thumb
     * moves.
     */
    public String leftTime = "00";
    /**
     * Null until the player is prepared; Done parses it, so an earlier tap fails with
     * NumberFormatException.
     */
    public String rightTime;
    public boolean playing;
    public movieVideoPlayerState playerState = new movieVideoPlayerState();
    public movieWaveformView waveformView;
    public TextView leftPointer,rightPointer;
    public movieAudioSliceSeekBar2 sliceSeekBar;
    public StateObserver_music stateObserver = new StateObserver_music();
    /**
     * Replaced by the chosen file's path when Done is tapped.
     */
    public String sourcePath = "record";
    public MusicData musicData;

    /**
     * Formats milliseconds as m:ss. padMinutes only zero-pads the minutes when there are no hours.
     * For example, 83000 gives "01:23", or "1:23" when padMinutes is false.
     */
    public static String formatTime(int pos, boolean padMinutes) {
        StringBuilder buf = new StringBuilder();
        // Integer division drops the leftover milliseconds, so 83999 still shows 23 seconds.
        int hours = pos / (60 * 60 * 1000);
        int minutes = (pos - hours * 60 * 60 * 1000) / (60 * 1000);
        int seconds = (pos - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;
        if (hours == 0) {
            buf.append(minutes < 10 && padMinutes ? "0" : "").append(minutes % 60).append(":");
        } else {
            // With hours present the minutes get no padding, so 3723000 gives "1:2:03".
            buf.append(hours).append(":").append(minutes % 60).append(":");
        }
        if (seconds < 10) {
            buf.append("0");
        }
        buf.append(seconds);
        return buf.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.moviefragment_selectaudio, container, false);
        context = getActivity();
        app = new MyApplication();

        recyclerView = view.findViewById(R.id.gridview);

        // onCreateLoader ignores the id; the rows arrive later in onLoadFinished.
        getLoaderManager().initLoader(15, null, this);


        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection and selection return every column of every row, sorted by date_added
        // ascending, so the oldest tracks come first.
        return new CursorLoader(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Clearing first makes a reload replace the rows instead of appending duplicates.
        musicList.clear();
        if (cursor != null && cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            do {
                ModelMusicList music = new ModelMusicList();
                music.filePath = cursor.getString(dataColumn);
                musicList.add(music);
            } while (cursor.moveToNext());
        }
        // A new adapter is built on every load rather than the old one being notified.
        recyclerView.setAdapter(new GridAdapter(musicList));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    @Override
    public void onPause() {
        super.onPause();

        // Only a playing player is paused, and its icons are swapped to the stopped state.
        if (mp != null && mp.isPlaying()) {
            mp.pause();

            if (playIcon != null && pauseIcon != null) {
                playIcon.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Any existing player is started on resume, whatever state it was in before the pause.
        if (mp != null) {
            mp.start();

            if (playIcon != null && pauseIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
                pauseIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Unlike formatTime, this pads both fields and adds hours only when they are nonzero. For
     * example, 83000 gives "01:23" and 3723000 gives "1:02:03".
     */
    public static String formatDuration(int duration) {
        String time = "00:00";

        int ts = duration / 1000;
        int h = ts / 3600;
        int m = (ts / 60) % 60;
        int s = ts % 60;

        Formatter fmt = new Formatter(new StringBuilder(),
                Locale.getDefault());

        // Zero, negative and 24-hour-or-longer durations fall through to "00:00".
        if (duration > 0 && duration < (24 * 60 * 60 * 1000)) {
            if (h > 0)
                time = fmt.format("%d:%02d:%02d", h, m, s).toString();
            else
                time = fmt.format("%02d:%02d", m, s).toString();
        }

        return time;
    }

    /**
     * Called from the SaveTask thread once the file is written. The ContentValues row is inserted
     * into MediaStore only in the else branch, and the activity finishes on both paths.
     */
    public void saveToMediaStore(CharSequence title, String outPath, File outFile, int duration) {
        final String fileName = outPath;
        final long fileSize = outFile.length();
        final String artist = String.valueOf(getResources().getText(R.string.artist_name));
        // The MIME type is fixed and does not depend on the file extension.
        final String mimeType = "audio/mpeg";

        final ContentValues map = new ContentValues();
        map.put(MediaStore.MediaColumns.DATA, fileName);
        map.put(MediaStore.MediaColumns.TITLE, title.toString());
        map.put(MediaStore.MediaColumns.SIZE, fileSize);
        map.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        map.put(MediaStore.Audio.Media.ARTIST, artist);
        map.put(MediaStore.Audio.Media.DURATION, duration);
        map.put(MediaStore.Audio.Media.IS_MUSIC, true);

        musicData = new MusicData();
        musicData.path = outPath;
        musicData.duration = duration;
        // The saved path and duration go on the application instance for whichever screen reads
        // them next.
        MyApplication.instance.musicData = musicData;

        if (Glob.adRequestType == 1) {
            Intent intent = new Intent(getActivity(), Preview_Activity.class);
            startActivity(intent);
        } else {
            // insert returns the new row's content URI, which becomes the data of the RESULT_OK
            // intent.
            getActivity().setResult(Activity.RESULT_OK, new Intent().setData(getActivity().getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(fileName), map)));
        }
        getActivity().finish();

    }
    /**
     * Builds the path as title plus extension inside FileUtils.outputDirectory. mkdirs creates the
     * folder if needed, and an existing file with that name is deleted first, so each save with
     * the same title replaces the last.
     */
    public final String createOutputPath(CharSequence title, String mExtension) {

        FileUtils.outputDirectory.mkdirs();

        File outFile = new File(FileUtils.outputDirectory, title + mExtension);
        if (outFile.exists()) {
            FileUtils.deleteFile(outFile);
        }

        return outFile.getAbsolutePath();
    }
    /**
     * Tells the user why the song was not saved; callable from the saving thread.
     */
    public final void showError(Exception e, final int statusResourceId) {
        e.printStackTrace();
        final Activity activity = getActivity();
        // Toasts must be shown on the UI thread, and this method is also called from SaveTask, so
        // the toast is posted with runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, statusResourceId, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * One list row, holding the MediaStore DATA path of a track.
     */
    public class ModelMusicList {
        public String filePath;
    }

    /**
     * Drives the playback poll. scheduleUpdate sends message 0 unless one is already pending.
     * handleMessage syncs the icons and seek bar progress, then reposts TickTask after 50 ms while
     * playback is still before the right thumb. Otherwise it pauses and resets the seek bar.
     */
    public class StateObserver_music extends Handler {

        public class TickTask implements Runnable {
            @Override
            public void run() {
                // Goes through scheduleUpdate rather than handling the tick directly, so the
                // pending flag still drops duplicate ticks.
                stateObserver.scheduleUpdate();
            }
        }

        /**
         * Set while message 0 is queued so that repeated scheduleUpdate calls queue only one;
         * handleMessage clears it first so the next tick can be scheduled.
         */
        public boolean updateScheduled = false;

        public StateObserver_music() {
        }

        public Runnable updateTask = new TickTask();

        public void scheduleUpdate() {
            if (!updateScheduled) {
                updateScheduled = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(final Message msg) {
            updateScheduled = false;

            if (mp != null) {


                if (!mp.isPlaying()) {

                    pauseIcon.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                } else {
                    pauseIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                }

                // The player position in milliseconds uses the same scale as the seek bar, whose
                // maximum is set to the track duration.
                sliceSeekBar.updatePlayProgress(mp.getCurrentPosition());

                // For example, with the right thumb at 30000 ms, a position of 29980 schedules
                // another tick, while 30010 pauses playback.
                if (mp.isPlaying() && mp.getCurrentPosition() < sliceSeekBar.getRightProgress()) {
                    postDelayed(updateTask, 50);
                } else {
                    // This branch also runs when playback has already stopped; then only the seek
                    // bar is reset.
                    if (mp.isPlaying()) {
                        mp.pause();
                        playing = false;
                    }
                    sliceSeekBar.setSliceBlocked(false);
                    sliceSeekBar.clearPlayProgress();
                }
            }
        }
    }


    public class GridAdapter extends RecyclerView.Adapter {
        /**
         * Set to the tapped row before the list is redrawn.
         */
        public int selectedPosition;
        public ArrayList<ModelMusicList> musicList;

        public GridAdapter(ArrayList<ModelMusicList> arrayList) {
            this.musicList = arrayList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movieadepter_audio, parent, false));
        }

        @SuppressLint({"ResourceType"})
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {

            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            final int position = i;

            // The row title is just the file name, without its folder.
            File file = new File(musicList.get(position).filePath);
            myViewHolder.musicName.setText(file.getName());


            // A retriever is made for each bind. If the file can't be read or has no duration tag,
            // parseInt of null throws, the error is logged, and the duration text is left as it
            // was.
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(musicList.get(i).filePath);



                String duration = formatDuration(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));

                myViewHolder.musicDuration.setText("( " + duration + " )");
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every tap builds a new dialog and points the fragment's shared view fields, such as
            // sliceSeekBar, playIcon and the pointer labels, at that dialog's views. The poll and
            // the listeners then update whichever dialog is open.
            myViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // position is the value captured when this row was bound.
                    selectedPosition = position;
                    notifyDataSetChanged();

                    String path = new File(musicList.get(position).filePath).getAbsolutePath();

                    filePath = path;

                    Dialog dialog = new Dialog(getActivity(), R.style.AppTheme);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Back presses do not close the dialog; Cancel dismisses it, and Done ends the
                    // activity through the save path.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.moviedialog_song);


                    LinearLayout doneLayout = dialog.findViewById(R.id.song_done);
                    LinearLayout cancelLayout = dialog.findViewById(R.id.song_cancle);

                    leftPointer = dialog.findViewById(R.id.left_pointer_music);
                    rightPointer = dialog.findViewById(R.id.right_pointer_music);

                    sliceSeekBar = dialog.findViewById(R.id.seekbar_music);
                    playIcon = dialog.findViewById(R.id.iv_play);
                    playPauseLayout = dialog.findViewById(R.id.playpauese);
                    pauseIcon = dialog.findViewById(R.id.iv_music_pause);
                    waveformView = dialog.findViewById(R.id.waveform);

                    playPauseLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (mp != null) {

                                try {
                                    if (mp.isPlaying()) {

                                        pauseIcon.setVisibility(View.VISIBLE);
                                        playIcon.setVisibility(View.GONE);

                                        mp.pause();


                                    } else {

                                        pauseIcon.setVisibility(View.GONE);
                                        playIcon.setVisibility(View.VISIBLE);

                                        // The poll loop stops once playback pauses, so it is
                                        // restarted here along with playback.
                                        mp.start();

                                        stateObserver.scheduleUpdate();
                                    }
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                    });


                    doneLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            if (filePath != null) {

                                // Playback is stopped and the player is released before the file
                                // is parsed and saved.
                                if (mp != null) {
                                    mp.pause();
                                    mp.release();
                                    mp = null;
                                }
                                try {

                                    CheapSoundFile.ProgressListener listener = new CheapSoundFile.ProgressListener() {
                                        public boolean reportProgress(double fractionComplete) {
                                            return true;
                                        }


                                    };

                                    sourcePath = filePath;
                                    selectedFile = new File(sourcePath);

                                    try {
                                        // Parses the whole selected file on this click's thread
                                        // before the save starts.
                                        soundFile = CheapSoundFile.create(selectedFile.getAbsolutePath(),
                                                listener);
                                    } catch (final IOException e) {
                                        e.printStackTrace();
                                    }

                                    if (soundFile != null) {
                                        // The waveform needs the loaded file to convert between
                                        // milliseconds, pixels, seconds and frames below.
                                        waveformView.setSoundFile(soundFile);


                                    }

                                    // The extension keeps its leading dot, for example ".mp3". A
                                    // path with no dot throws here, and the outer catch reports
                                    // it.
                                    String mExtension = sourcePath.substring(sourcePath.lastIndexOf('.'),
                                            sourcePath.length());
                                    // The fixed title "temp" means every save overwrites the same
                                    // output file.
                                    String outPath = createOutputPath("temp", mExtension);

                                 fileExtension = mExtension;

                                    if (outPath == null) {
                                        showError(new Exception(), R.string.no_unique_filename);
                                        return;
                                    }



                                    // The thumbs are in milliseconds, so a left of "15000" and a
                                    // right of "45000" give 30000. If rightTime is still null,
                                    // parseInt throws and the catch below shows the write error.
                                    int duration = Integer.parseInt(rightTime) - Integer.parseInt(leftTime);
                                    // millisecsToPixels returns an int, so both slice ends snap to
                                    // whole waveform pixels before becoming seconds and then
                                    // frames.
                                    int startPoint = waveformView.millisecsToPixels(Integer.parseInt(leftTime));
                                    int endPoint = waveformView.millisecsToPixels(Integer.parseInt(rightTime));

                                    double startTime = waveformView.pixelsToSeconds(startPoint);
                                    double endTime = waveformView.pixelsToSeconds(endPoint);

                                    int startFrame = waveformView.secondsToFrames(startTime);
                                    // These frames and the duration go to a SaveTask, which does
                                    // the writing off this thread.
                                    int endFrame = waveformView.secondsToFrames(endTime);

                                    (new SaveTask(movieFragment_selectAudio.this, outPath, startFrame, endFrame, duration)).start();

                                } catch (NumberFormatException e) {
                                    showError(e, R.string.write_error);
                                } catch (Exception e) {
                                    showError(e, R.string.write_error);
                                }

                            }
                        }
                    });

                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {

                            // Cancel stops and drops the player so nothing keeps playing after the
                            // dialog closes.
                            if (mp != null) {
                                mp.pause();
                                mp.release();
                                mp = null;
                            }
                            app.isMusicSelected = false;
                            dialog.dismiss();
                        }
                    });

                    dialog.show();


                    if (path != null) {

                        try {
                            if (mp != null) {
                                // The previous player is released before a new one replaces the
                                // static reference.
                                mp.release();
                            }
                            // MediaPlayer.create returns null when it fails, and the
                            // NullPointerException that follows at setVolume is caught and logged
                            // below.
                            mp = MediaPlayer.create(getActivity(), Uri.parse(path));
                            mp.setVolume(50, 50);
                            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {

                                    try {
                                        // Thumb values arrive in milliseconds. Only a left-thumb
                                        // move seeks the player to the new slice start, both
                                        // labels are refreshed, and the values are kept as decimal
                                        // strings for Done to parse.
                                        sliceSeekBar.setSeekBarChangeListener(new movieAudioSliceSeekBar2.SeekBarChangeListener() {
                                            @Override
                                            public void onSeekBarValueChanged(int leftThumb, int rightThumb) {
                                                // The code treats selected thumb 1 as the left
                                                // thumb.
                                                boolean leftChanged = sliceSeekBar.getSelectedThumb() == 1;

                                                if (leftChanged) {
                                                    mediaPlayer.seekTo(sliceSeekBar.getLeftProgress());
                                                }

                                                leftPointer.setText(formatTime(leftThumb, true));
                                                rightPointer.setText(formatTime(rightThumb, true));

                                                leftTime = String.valueOf(leftThumb);

                                                rightTime = String.valueOf(rightThumb);
                                            }
                                        });
                                    } catch (IllegalStateException e1) {
                                        e1.printStackTrace();

                                    } catch (Exception e1) {
                                        e1.printStackTrace();

                                    }

                                    // Starting rightTime at the full duration lets Done save the
                                    // whole track without any thumb being moved.
                                    rightTime = String.valueOf(mediaPlayer.getDuration());

                                    // The seek bar range is 0 to the duration in milliseconds,
                                    // with the whole track selected at first.
                                    sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
                                    sliceSeekBar.setLeftProgress(0);
                                    sliceSeekBar.setRightProgress(mediaPlayer.getDuration());

                                    // If the player is already playing it is paused and the seek
                                    // bar reset. Otherwise playback starts at the left thumb and
                                    // the poll loop begins.
                                    if (mp != null) {
                                        if (mp.isPlaying()) {

                                            mp.pause();
                                            sliceSeekBar.setSliceBlocked(false);
                                            sliceSeekBar.clearPlayProgress();

                                        } else {

                                            mp.seekTo(sliceSeekBar.getLeftProgress());
                                            mp.start();
                                            sliceSeekBar.updatePlayProgress(sliceSeekBar.getLeftProgress());
                                            stateObserver.scheduleUpdate();
                                        }
                                    }

                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return this.musicList.size();
        }


        /**
         * Holds the views of one movieadepter_audio row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mainLayout;
            public ImageView musicIcon;
            public TextView musicName;
            public TextView musicDuration;
            public LinearLayout rlMain;

            public MyViewHolder(View view) {
                super(view);
                rlMain = view.findViewById(R.id.rl_main);
                mainLayout = view.findViewById(R.id.main);
                musicIcon = view.findViewById(R.id.iv_music);
                musicName = view.findViewById(R.id.tv_musicname);
                musicDuration = view.findViewById(R.id.tv_musicduaration);

            }
        }
    }


}
