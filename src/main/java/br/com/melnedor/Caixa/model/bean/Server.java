package br.com.melnedor.Caixa.model.bean;

/**
 * A server of the settings list. Two servers are the same when their targets are.
 */
public class Server {

    private String title;
    private String target;
    private boolean isSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Server server = (Server) o;
        return target != null ? target.equals(server.target) : server.target == null;
    }

    @Override
    public int hashCode() {
        return target != null ? target.hashCode() : 0;
    }
}
