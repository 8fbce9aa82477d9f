/*
 * Pairs a folder path with its CEFile list; both start null, and getFiles returns the stored list
 * itself, not a copy.
 */
package com.peltavan.model;

import java.util.List;

/**
 * 文件夹信息实例
 */
public class Folder {
    /**
     * 文件夹路径
     */
    private String folderPath;

    /**
     * 该文件夹下的文件列表
     */
    private List<CEFile> files;

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public List<CEFile> getFiles() {
        return files;
    }

    public void setFiles(List<CEFile> files) {
        this.files = files;
    }
}
