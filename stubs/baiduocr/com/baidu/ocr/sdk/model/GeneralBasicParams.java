<<<<<<< HEAD
// Stand-in for Baidu OCR's GeneralBasicParams (com.baidu.ocr.sdk.model): the request of a general text recognition.
=======
// Stand-in for Baidu OCR's GeneralBasicParams (com.baidu.ocr.sdk.model): the image and options of a general text recognition.
>>>>>>> beans
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    private boolean detectDirection;
    private File imageFile;

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
