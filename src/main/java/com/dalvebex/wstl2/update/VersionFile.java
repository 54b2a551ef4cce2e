/*
 * Keeps a map of per-file version records, keyed by relative path, and reads and writes them as
 * text lines. compareVersion compares this local set with a newer one and fills the static
 * deleteList and updateList, which are shared across all instances. tryDeleteFile then removes
 * those paths under a root, and addVersionFile merges downloaded records back before saveToFile
 * writes them out. checkAllFileExist marks records whose file has gone missing, so the next
 * compare downloads them again.
 */
package com.dalvebex.wstl2.update;

import android.util.Log;

import com.dalvebex.wstl2.GlobalUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VersionFile {
    private final static String TAG="HotUpdate" ;
    public Map<String,FileVersionVo> versions = new HashMap<>();
    /**
     * Holds keys both for files dropped from the new set and for files about to be downloaded
     * again, so compareVersion must run before tryDeleteFile.
     */
    public static List<String> deleteList = new ArrayList<String>();
    public static Map<String,FileVersionVo> updateList = new HashMap<String,FileVersionVo>();

    /**
     * Keys are appended to localPath directly, so it must end with a separator. Missing files are
     * skipped, and failed deletes are only logged.
     */
    public static void tryDeleteFile(String localPath) {
        for (int i = 0; i < deleteList.size(); i++) {
            Log.d(TAG, "删除文件：" + localPath + deleteList.get(i));
            File f = new File(localPath + deleteList.get(i));
            if (f.exists()) {
                if (f.delete() == false) {
                    Log.d(TAG, "删不掉文件！！！" + localPath + deleteList.get(i) );
                }
            }
        }
    }

    /**
     * 从本地文件中装入全部的版本信息。
     */
    public boolean loadFromFile(String path) {
        boolean ret = false;
        try {
            versions.clear();//  每次先清空versions 避免重复

            File file = new File(path);
            boolean fileExist  = file.exists();
            if (fileExist) {
                if (file.isFile()) {
                    InputStreamReader read = new InputStreamReader(new FileInputStream(file));
                    BufferedReader bufferedReader = new BufferedReader(read);

                    String lineTxt;
                    while ((lineTxt = bufferedReader.readLine()) != null) { //  如果输入为空 那么就不进入循环了。
                        // A line must split into exactly two parts. Lines with no "=" or more than
                        // one are skipped without a log. A repeated key keeps its last line.
                        String[] lineInfo = lineTxt.split("=");
                        if (lineInfo.length == 2) {
                            String[] verVos = lineInfo[1].split(",");   //  这是分割版本信息格式的。
                            // Lines whose value has fewer than three comma-separated fields are
                            // logged and skipped.
                            if (verVos.length < 3 ) {
                                //  可能是版本信息整个被换掉。
                                Log.d(TAG,"verVos invalid!"+(lineInfo[0])+"="+(lineInfo[1]) );
                            } else { // 新建文件版本信息并加入
                                FileVersionVo fVerVo = new FileVersionVo();
                                fVerVo.key = lineInfo[0];
                                fVerVo.fromStr(verVos);
                                this.versions.put(lineInfo[0], fVerVo);
                            }
                        }
                    }
                    // If an exception is thrown mid-read, the method returns false, but the
                    // entries read so far stay in versions.
                    bufferedReader.close();
                    read.close();
                    ret  = true;
                } else {
                    Log.e(TAG, "loadFromFile ! isDir!");
                }
            } else {   ///  原来没有版本文件的情况。
                // A missing file is created empty and counts as success, leaving versions empty so
                // every remote entry looks new.
                if (file.getParentFile().exists() == false ) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();  //  创建空的版本文件。
                Log.d(TAG, "loadFromFile canot find!!!!!!so create it!");
                ret = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 保存全部的版本文件信息。
     */
    public boolean saveToFile(String path) {
        boolean ret  = false;
        try {
            Log.d(TAG, "finally 保存版本文件 ======================="+(versions.size())+" path:"+path);
            File file = new File(path);

            if(file.getParentFile().exists()  == false ) {
                file.getParentFile().mkdirs();
            }
            if (file.exists() == false) {
                file.createNewFile();
            }

            // FileOutputStream truncates the file. Entries are written one per line with no
            // trailing newline, in HashMap order, which is not fixed.
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file));
            BufferedWriter bw = new BufferedWriter(writer);

            int count = 0;
            for (Map.Entry<String, FileVersionVo> entry : versions.entrySet()) {
                FileVersionVo fVerVo = entry.getValue();
                ++count;
                if (count > 1) bw.newLine();  //  如果不是第一条，换行输出。
                bw.write(fVerVo.toStr());
            }
            bw.flush();

            bw.close();
            writer.close();
            ret = true;
        } catch( Exception e ) {
            Log.e(TAG, "saveToFile error!!!!!!!!!!!!!!!");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 两个版本文件对比。
     * @param newV 新版本文件
     * @param localRoot 本地文件路径。 可能并不存在。
     */
    public void compareVersion(VersionFile newV,String localRoot) {
        deleteList.clear();
        updateList.clear();

        for (Map.Entry<String, FileVersionVo> entry : this.versions.entrySet()) {
            String mapKey = entry.getKey();
            if (newV.versions.containsKey(mapKey) == false) {
                Log.d(TAG,"deleteList.add:"+mapKey);
                deleteList.add(mapKey);
            }
        }
        // Keys absent from the new set are dropped from this record, so the second pass treats
        // them as never seen.
        for (int i = 0; i < deleteList.size(); i++) {
            this.versions.remove(deleteList.get(i));  /// 删除旧版本文件中的！！！
        }

        for (Map.Entry<String, FileVersionVo> entry : newV.versions.entrySet()) {  //     下一组的内容
            String mapKey = entry.getKey();
            FileVersionVo newFVerVo = entry.getValue();
            boolean addToUpdate = false;    //  表示需要更新记录到updateList
            if (this.versions.containsKey(mapKey) == false) {  // 新的配置文件没在旧版里。
                try {
                    String localPath = localRoot + mapKey;
                    File localFile = new File(localPath);
                    // Handles a file on disk with no record. If its size and MD5 match, the new
                    // record is adopted without downloading; any difference queues a download.
                    if (localFile.exists() && localFile.isFile()) {
                        long fileSize = GlobalUtils.getFileSize(localFile);
                        if (fileSize != newFVerVo.size || GlobalUtils.fileMd5(localPath).equals(newFVerVo.md5) == false ) {
                            addToUpdate = true;  //  文件存在但是大小校验失败就加入。
                        } else { // 文件存在合法，但是没有在版本文件里登记的情况。
                            this.versions.put(mapKey, newFVerVo.clone());
                        }
                    } else {    // 本地文件都没有。   前面可能有这个文件的部分下载，但是总之没有完成也就是无效了
                        // Only an updateFlag of 0 queues a file that is missing locally; any other
                        // value leaves it out of both lists.
                        addToUpdate = (newFVerVo.updateFlag == 0);  ///  非0则不更新
                    }
                } catch( Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            } else { // 有这个配置文件
                FileVersionVo localFVerVo = this.versions.get(mapKey);
                // Known files are queued when the svnV string or the size differs. The MD5 is not
                // checked here.
                if ((localFVerVo.svnV.equals(newFVerVo.svnV)== false) || localFVerVo.size != newFVerVo.size) {
                        addToUpdate = true;
                    Log.d(TAG, "对比版本需要更新:"+mapKey + " curV:" + localFVerVo.svnV + " newV:" + newFVerVo.svnV
                            + " curSize:" + localFVerVo.size + " newSize:"+ newFVerVo.size );
                }
            }
            if (addToUpdate) {
                Log.d(TAG,"updateList.put:"+mapKey);
                updateList.put(mapKey, newFVerVo);
                // Also added to deleteList so the old local copy is removed before the fresh
                // download.
                deleteList.add(mapKey);   // 以便后面进行删除！
            }
        }
    }

    /**
     * 合并【下载完的文件 | 本地无须下载的文件】
     */
    public void addVersionFile(Map<String,FileVersionVo> updateList) {
        // Entries with the same key replace the existing records.
        this.versions.putAll(updateList);
    }

    public void checkAllFileExist(String localPath) {
        for(Map.Entry<String, FileVersionVo> entry : versions.entrySet()) {
            String mapKey = entry.getKey();
            FileVersionVo vo = entry.getValue();
            String path = localPath + mapKey;
            File f = new File(path);
            if (f.exists() == false) {
                Log.d(TAG,"发现不存在的文件:"+path+"!!!!");
                // No real file has size -1, so compareVersion's size check queues this key next
                // time.
                vo.size = -1;   /// 标记大小无效，以便下次对比时重新下载。
            }
        }
    }

}
