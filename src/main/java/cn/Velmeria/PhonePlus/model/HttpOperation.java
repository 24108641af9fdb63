/*
 * Describes one HTTP job by a flag, a url, a file path, an assist string and a json field. It
 * defines value equality over all five, so operations can be compared or used as hash keys. Two
 * instances are equal exactly when their flags match and each string field is either null in both
 * or equal by String.equals.
 */
package cn.Velmeria.PhonePlus.model;

public class HttpOperation {
    private int flag;
    private String url;
    private String filePath;
    private String assist;
    private String json;

    public String getAssist() {
        return assist;
    }

    public void setAssist(String assist) {
        this.assist = assist;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "HttpOperation [flag=" + flag + ", url=" + url + ", filePath="
                + filePath + ", assist=" + assist + ", json=" + json + "]";
    }

    /**
     * Folds the same five fields that equals compares with multiplier 31, mapping null to 0, so
     * hashCode stays consistent with equals. With every field null or 0 the result is 31^5 =
     * 28629151. Changing a field after the object is stored as a HashMap key or HashSet element
     * changes its hash, so set fields before storing it.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((assist == null) ? 0 : assist.hashCode());
        result = prime * result
                + ((filePath == null) ? 0 : filePath.hashCode());
        result = prime * result + flag;
        result = prime * result + ((json == null) ? 0 : json.hashCode());
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        HttpOperation other = (HttpOperation) obj;
        if (assist == null) {
            if (other.assist != null)
                return false;
        } else if (!assist.equals(other.assist))
            return false;
        if (filePath == null) {
            if (other.filePath != null)
                return false;
        } else if (!filePath.equals(other.filePath))
            return false;
        if (flag != other.flag)
            return false;
        if (json == null) {
            if (other.json != null)
                return false;
        } else if (!json.equals(other.json))
            return false;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;
        return true;
    }
}
