package flc.ast.bean;

import java.util.List;

/**
 * A turntable format: its name, the texts of its sectors and whether it is the one the turntable
 * shows.
 */
public class ClassifyBean {

    private String classifyName;
    private List<String> classifyList;
    private boolean selected;

    public ClassifyBean(String classifyName, List<String> classifyList) {
        this.classifyName = classifyName;
        this.classifyList = classifyList;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public List<String> getClassifyList() {
        return classifyList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
