/*
 * Holds the returned file name string, which is null when none was given.
 */
package com.seltetix.jisuqd.bean;

/**
 * 图片上传结果（服务器文件名）
 */
public class UploadIDCardInfo {
    private String filename;

    public String getFilename() {
        return filename;
    }
}
