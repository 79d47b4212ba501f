// Stand-in for the photo-editor library's editing screen: no editing tools, it shows the image and
// "Save" returns an unchanged PNG copy of it.
package com.burhanrashid52.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quavalia.moviefoldergallery.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the selected image picked by the "position" extra; on Save it writes a timestamped PNG to
 * app storage and returns its path as "ImgPath", or deletes the file and cancels when writing
 * fails.
 */
public class EditImageActivity extends AppCompatActivity {
    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getIntExtra("position", 0);
        image = BitmapFactory.decodeFile(MyApplication.instance.selectedImages.get(position).imagePath);

        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(image);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> save());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(save);
        setContentView(layout);
    }

    private void save() {
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        File out = new File(dir, "edited_" + System.currentTimeMillis() + ".png");
        boolean written = false;
        if (image != null) {
            try (FileOutputStream stream = new FileOutputStream(out)) {
                written = image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } catch (IOException e) {
                written = false;
            }
        }
        if (written) {
            setResult(RESULT_OK, new Intent().putExtra("ImgPath", out.getAbsolutePath()));
        } else {
            out.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
