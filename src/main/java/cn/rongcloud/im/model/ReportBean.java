package cn.rongcloud.im.model;

/**
 * One reason a user can be reported for: its id and the text shown on its option.
 */
public class ReportBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
