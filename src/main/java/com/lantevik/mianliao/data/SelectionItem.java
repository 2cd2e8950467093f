package com.lantevik.mianliao.data;

/**
 * A menu entry of net.SelectionManager: its id, the shown name and its place in the menu.
 */
public class SelectionItem {

    public int id;
    public String name;
    public int index;

    public SelectionItem(int id, String name, int index) {
        this.id = id;
        this.name = name;
        this.index = index;
    }

    @Override
    public String toString() {
        return name;
    }
}
