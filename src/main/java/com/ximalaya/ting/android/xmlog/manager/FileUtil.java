/*
 * Directory helpers for the log folders: deleting stray files, listing files, choosing which files
 * may be uploaded, and trimming the cache when it grows too large. Files are ordered by
 * FileLastModifiedSort, oldest first. That order decides both that the newest file is held back
 * from upload and that the oldest files are deleted first.
 */
package com.ximalaya.ting.android.xmlog.manager;

import com.ximalaya.ting.android.xmlog.XmLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class FileUtil {


    /**
     * Deletes each plain file whose name does not start with xmlog. Subdirectories are skipped.
     */
    public static void cleanUnFormalFile(String dirPath){
        File[] files=new File(dirPath).listFiles();
        if(files==null) return;
        for(File file:files){
            if(!file.isFile()){
                continue;
            }
            if(file.getName().startsWith("xmlog")){
                continue;
            }
            file.delete();
        }
    }


    /**
     * Sums the lengths of plain files only. Directories count as zero.
     */
    public static int filesSize(File[] files){
        int size=0;
        for(int i=0;i<files.length;i++){
            File file=files[i];
            if(file.isFile()){
                size +=file.length();
            }
        }
        return size;
    }

    public static ArrayList<File> getAllFile(File tmpLogDir) {
        if (tmpLogDir != null && tmpLogDir.exists() && tmpLogDir.isDirectory()) {
            File[] files = tmpLogDir.listFiles();
            if (files != null && files.length > 0) {
                ArrayList<File> fileList = new ArrayList<>(files.length);
                fileList.addAll(Arrays.asList(files));
                return fileList;
            }
        }
        // Returns null, not an empty list, for a missing path, a non-directory or an empty
        // directory.
        return null;
    }

    public static ArrayList<File> getAllFile(String filePath) {
        File[] files = new File(filePath).listFiles();
        if (files != null && files.length > 0) {
            ArrayList<File> fileList = new ArrayList<>(files.length);
            fileList.addAll(Arrays.asList(files));
            return fileList;
        }
        return null;
    }

    public static ArrayList<File> getCanUploadFiles(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // Needs at least two files. With one or none it returns null, since a lone file is also
        // the newest.
        if (files != null && files.length > 1) {
            Arrays.sort(files, new FileLastModifiedSort());
            ArrayList<File> fileList = new ArrayList<>();
            fileList.addAll(Arrays.asList(files));
            // After the sort the last entry is the most recently modified file, and it is left
            // out.
            fileList.remove(fileList.size() - 1);
            return fileList;
        }
        return null;
    }

    public static void removeSpaceCache(String logDirPath) {
        File logDir = new File(logDirPath);
        File[] files = logDir.listFiles();
        if(files==null) return;
        // The limit is never below CACHE_MAX_SIZE (15 MiB). A configured cacheMax can only raise
        // it.
        int compareCacheMax= Math.max(XmLogConfig.CACHE_MAX_SIZE,XmLogger.getConfig().getCacheMax());
        int cacheSize=FileUtil.filesSize(files);
        if(cacheSize<=compareCacheMax) return;
        long count=0;
        // Deletes the oldest 40%, rounded up. For example, 7 files gives ceil(2.8) = 3 deletions.
        int deleteFile= (int) Math.ceil(files.length*0.4);
        Arrays.sort(files, new FileLastModifiedSort());
        for(int i=0;i<deleteFile;i++){
            File file=files[i];
            if(file.isFile()){
                count +=file.length();
                file.delete();
            }
        }
        // Reports the cleanup as a sync log, with the total deleted bytes as a string.
        XmLogger.syncLog(XmLogger.Builder.buildLog("ctrace","xlog_localClean")
                .putInt("trigger",1)
                .putString("length",count+""));
    }


    public static class FileLastModifiedSort implements Comparator<File> {

        @Override
        public int compare(File file1, File file2) {
            // Orders by modification time ascending. When times are equal, the larger file comes
            // first.
            if (file1.lastModified() > file2.lastModified()) {
                return 1;
            } else if (file1.lastModified() == file2.lastModified()) {
                if(file1.length()>file2.length()){
                    return -1;
                }
                if(file1.length()<file2.length()){
                    return 1;
                }
                return 0;
            } else {
                return -1;
            }
        }
    }

}
