/*
 * Keeps an image string together with a Bitmap decoded from it. Both constructors and setImage
 * route through decodeImage, so decodedImage follows every assignment of image.
 */
package com.galvaro.primeline.database.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import lombok.Data;

@Data
public class RakImage {
    private String image;
    private Bitmap decodedImage;

    public RakImage() {
    }

    public RakImage(String image) {
        setImage(image);
    }

    /**
     * Replaces the Lombok setter, so each assignment also refreshes decodedImage.
     */
    public void setImage(String image) {
        this.image = image;
        decodeImage(image);
    }

    // データURIの接頭辞を除いてBase64をビットマップに変換
    private void decodeImage(String image) {
        if (image == null) {
            decodedImage = null;
            return;
        }

        byte[] decodedString = Base64.decode(image.replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", "").getBytes(), Base64.DEFAULT);
        // decodeByteArray yields null when the bytes are not a decodable image.
        decodedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
}
