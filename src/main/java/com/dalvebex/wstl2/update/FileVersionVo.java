/*
 * Holds one entry of a version list: a file key with its version string, MD5, size and update
 * flag, read from a split value array and written back as a key=value line.
 */
package com.dalvebex.wstl2.update;

public class FileVersionVo {
    public String key="";
    public String svnV="";
    public String md5="";
    public int size=0;
    public int updateFlag=0;
    /**
     * vf must hold at least three items. A fourth item sets updateFlag; without it, the current
     * value stays. A non-numeric size or flag throws NumberFormatException.
     */
    public void fromStr(String[] vf){
        //版本号,Md5,大小,更新标志，  filename = v,md5,size,flag
        svnV=vf[0];
        md5=vf[1];
        size=Integer.parseInt(vf[2]);
        if(vf.length>=4){
            updateFlag=Integer.parseInt(vf[3]);
        }

    }
    public String toStr(){
        return this.key+"="+this.svnV+","+this.md5+","+this.size+","+this.updateFlag;
    }
    @Override
    public FileVersionVo clone(){
        FileVersionVo vc=new FileVersionVo();

        vc.key=key;
        vc.svnV=svnV;
        vc.size=size;
        vc.md5=md5;
        vc.updateFlag=updateFlag;
        return vc;
    }
}
