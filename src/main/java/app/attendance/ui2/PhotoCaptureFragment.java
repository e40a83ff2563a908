/*
 * Takes a photo with the front camera. Once a task with msgType 10, built from the fragment
 * arguments, succeeds, it saves a half-size, optionally rotated JPEG watermarked with the returned
 * name, date and type, records its path through the photos content URI and returns the employee
 * data to the caller. The camera is opened in onCreateView, reopened in onResume when missing and
 * released in onStop, while the preview surface callbacks pick a preview size and start the
 * preview. pictureData carries the captured bytes from onPictureTaken to finishWithResult. The
 * shutter stays disabled from a press until a result other than success enables it again.
 */
package app.attendance.ui2;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.progress.ProgressFragment;
import app.core.BaseApplication;
import app.support.AppPreferences;
import datetime.DateFormatter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cz.belvanix.attendance.data.AttContentProvider;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoCaptureFragment extends ProgressFragment {

    private SurfaceHolder previewHolder = null;
    private Camera camera = null;
    /**
     * True only after surfaceChanged started the preview; onStop stops only a preview that is
     * running.
     */
    private boolean previewRunning = false;
    private byte[] pictureData;
    private Button shutterButton;
    /**
     * From preferences: turns the preview by 90 degrees and the saved image by 270.
     */
    private boolean rotatePhoto = true;
    private boolean autoShutter = false;

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The arguments bundle is sent with msgType 10 put into it.
            Bundle args = getArguments();
            args.putInt("msgType", 10);
            startTask(args, PhotoCaptureFragment.this);
            pictureData = data;
            // The camera's preview stops once a picture is taken, so it is started again here.
            camera.startPreview();
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    };

    private View.OnClickListener shutterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One capture at a time; a refused record enables the button again.
            shutterButton.setEnabled(false);
            camera.takePicture(null, null, pictureCallback);
        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Uses the largest supported preview size that fits the surface; if none fits, the
            // preview is not started and previewRunning stays false.
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(width, height, parameters);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
                camera.startPreview();
                previewRunning = true;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // The preview goes to the holder's surface, which exists from this callback on; a
                // failure is logged and its message shown as a toast.
                camera.setPreviewDisplay(previewHolder);
            } catch (Throwable t) {
                Log.e("Preview-surfaceCallback", "Exception in setPreviewDisplay()", t);
                Toast.makeText(BaseApplication.getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Draws name, date and type as three red lines, 10 density-independent pixels tall, rising
     * from the bottom-left of a copy of src. Example at density 2: textSize is 20 and y is the
     * height minus 4, so the lines sit at y-40, y-20 and y.
     */
    private Bitmap addWatermark(Bitmap src, String name, String date, String type) {
        Bitmap.Config config = src.getConfig();
        // getConfig can return null, and ARGB_8888 is used then so the copy has a definite config.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap bitmap = src.copy(config, true);
        float density = getResources().getDisplayMetrics().density;
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        final int textSize = (int) (10 * density);
        paint.setTextSize(textSize);
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        int y = (int) (bitmap.getHeight() - 2 * density);
        canvas.drawText(name, 0, y - 2 * textSize, paint);
        canvas.drawText(date, 0, y - textSize, paint);
        canvas.drawText(type, 0, y, paint);
        return bitmap;
    }

    /**
     * Returns the supported size with the largest area whose width and height both fit the
     * surface, or null when none fits. Example: for a 1280x720 surface, 1280x720 beats 640x480 and
     * 1920x1080 is skipped.
     */
    private Camera.Size choosePreviewSize(int width, int height, Camera.Parameters parameters) {
        Camera.Size result = null;
        for (Camera.Size size: parameters.getSupportedPreviewSizes()) {
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result = size;
                } else {
                    if (size.width * size.height > result.width * result.height) {
                        result = size;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Opens the first front-facing camera that opens without a RuntimeException; when none does,
     * it shows a toast, finishes the activity and returns null.
     */
    private Camera openFrontCamera() {
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(i);
                    break;
                } catch (RuntimeException e) {
                    //Nothing
                }
            }

        }
        if (cam == null) {
            Toast.makeText(BaseApplication.getContext(), StringIds.noFrontCamera, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
        return cam;
    }

    /**
     * Returns false, with a toast, when external storage is missing or writing fails; returns true
     * once the file is written and its row inserted.
     */
    private boolean savePhoto(byte[] data, String empName, String datetime, String chipId, String type) {
        File imageFileFolder;
        if ((imageFileFolder = getActivity().getExternalFilesDir(null)) == null) {
            Toast.makeText(BaseApplication.getContext(), StringIds.storageUnavailable, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The photo goes next to the "files" folder, named after the person, time and type
        String imageFileName = imageFileFolder.toString().replace("files", "");
        // Spaces in the name become dashes; in the date, spaces become underscores and dots and
        // colons become dashes, so "A B.C:D" becomes "A_B-C-D".
        imageFileName = imageFileName + empName.replace(" ", "-") + "_"
                + datetime.replace(" ", "_").replace(".", "-").replace(":", "-") + "_" + type + ".jpg";
        try {
            FileOutputStream fos;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 decodes at half width and half height, a quarter of the pixels.
            options.inSampleSize = 2;
            Bitmap scaledBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (rotatePhoto) {
                Matrix matrix = new Matrix();
                // Applied when the portrait setting is on, the same setting that turns the preview
                // by 90 degrees.
                matrix.postRotate(270);
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            }
            scaledBitmap = addWatermark(scaledBitmap, empName, datetime, type);
            fos = new FileOutputStream(imageFileName);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                // Quality 100; the finally closes the stream whether or not compress or flush
                // throws.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(BaseApplication.getContext(), StringIds.photoSaveFailed, Toast.LENGTH_SHORT).show();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(BaseApplication.getContext(), StringIds.photoSaveFailed, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The photo row is inserted only once the file is written.
        ContentValues contentValues = new ContentValues();
        contentValues.put("path", imageFileName);
        contentValues.put("mName", empName);
        contentValues.put("mChipId", chipId);
        contentValues.put("insertedTime", System.currentTimeMillis());
        BaseApplication.getContext().getContentResolver().insert(AttContentProvider.photosUri, contentValues);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.photoCaptureFragment, container, false);

        // May return null, in which case the activity is already being finished.
        camera = openFrontCamera();

        rotatePhoto = AppPreferences.isCameraPortraitEnabled();
        autoShutter = AppPreferences.isCameraAutoEnabled();

        SurfaceView surfaceView = view.findViewById(ViewIds.cameraPreview);
        previewHolder = surfaceView.getHolder();
        // surfaceCallback sets the preview size and starts the preview once the surface is ready.
        previewHolder.addCallback(surfaceCallback);
        previewHolder.setKeepScreenOn(true);

        if (rotatePhoto && camera != null) {
            camera.setDisplayOrientation(90);
        }

        shutterButton = view.findViewById(ViewIds.shutterButton);
        shutterButton.setOnClickListener(shutterClickListener);
        view.findViewById(ViewIds.cancelButton).setOnClickListener(cancelClickListener);

        return view;

    }

    @Override
    public void onStop() {
        // The preview is stopped only if it was started, then the camera is released so other apps
        // can open it while this screen is not shown.
        if (camera != null) {
            if (previewRunning) {
                camera.stopPreview();
            }
            camera.release();
        }
        camera = null;
        previewRunning = false;
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens a camera released by onStop; on first start onCreateView has already opened it,
        // so this is skipped.
        if (camera == null) {
            camera = openFrontCamera();
        }
    }

    @Override
    public void onTaskResult(int msgType, int resultCode, Bundle resultBundle) {
        super.onTaskResult(msgType, resultCode, resultBundle);
        // The progress dialog is dismissed for every task result.
        dismissProgressDialog();
        // Only a successful msgType 10 result saves the photo and finishes; anything else enables
        // the shutter for another try.
        if (msgType == 10 && resultCode == 0) {
            String name = resultBundle.getString("empName");
            // Double quotes are removed from the name before it goes into the file name and
            // watermark.
            name = name.replaceAll("\"", "");
            String dateBegin = resultBundle.getString("dateBeginX");
            String dateEnd = resultBundle.getString("dateEndX");
            String type = resultBundle.getString("mName");
            Toast.makeText(BaseApplication.getContext(), getString(StringIds.uploadSucceeded),
                    Toast.LENGTH_LONG).show();
            String chipId = resultBundle.getString("mChipId");
            finishWithResult(name, dateBegin, dateEnd, type, chipId);
        } else {
            shutterButton.setEnabled(true);
        }
    }

    @Override
    public void onTaskStarted(int msgType, Bundle taskDetails) {
        super.onTaskStarted(msgType, taskDetails);
        if (msgType == 10) {
            showProgress();
        }
    }

    /**
     * Posts a click rather than calling it directly, so it runs on the UI thread after the current
     * work and goes through shutterClickListener like a press.
     */
    public void autoShutter() {

        if (autoShutter) {
            shutterButton.post(new Runnable() {
                @Override
                public void run() {
                    shutterButton.performClick();
                }
            });
        }
    }


    public void finishWithResult(String name, String dateBegin, String dateEnd, String type, String chipId) {

        // The begin date, formatted by DateFormatter, is what goes into the file name and
        // watermark.
        savePhoto(pictureData, name, DateFormatter.format(dateBegin), chipId, type);
        Intent intent = new Intent();
        intent.putExtra("empName", name);
        intent.putExtra("mName", type);
        intent.putExtra("dateBegin", dateBegin);
        intent.putExtra("dateEnd", dateEnd);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTaskFragment(this);
    }

}
