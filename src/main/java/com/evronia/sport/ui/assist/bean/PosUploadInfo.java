/*
 * Serializable batch of positions for one id and member. Each PoslistData keeps x and y as
 * strings, z as a double and t as a long. Because PoslistData is non-static, each one needs an
 * enclosing PosUploadInfo.
 */
package com.evronia.sport.ui.assist.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PosUploadInfo implements Serializable {
	private static final long serialVersionUID = -7611486056914949354L;
	public class PoslistData implements Serializable{
		private static final long serialVersionUID = 6339270978748538785L;
		public String x;
        public String y;
        public int s;
        public double z;
        public long t;
    }
    public String id;
    public String memberid;
    public ArrayList<PoslistData> poslist;
}
