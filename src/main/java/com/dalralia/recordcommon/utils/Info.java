/*
 * Plain holder for the text and the ordered image paths that DrawLongPictureUtil paints; either
 * field may stay null, which startDraw treats as empty text or no images.
 */
package com.dalralia.recordcommon.utils;

import java.util.List;

/**
 * 长图的内容：一段文字和按顺序拼接的图片文件路径
 */
public class Info {
    private String content;
    private List<String> imageList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
