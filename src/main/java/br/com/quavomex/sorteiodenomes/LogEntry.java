/*
 * Immutable value for one saved draw, built from a logs row; the history list reads its content
 * and created strings as they were stored.
 */
package br.com.quavomex.sorteiodenomes;

/**
 * One row of the logs table: a draw's text and the date it was saved.
 */
public class LogEntry {

    private final int id;
    private final String content;
    private final String created;

    public LogEntry(int id, String content, String created) {
        this.id = id;
        this.content = content;
        this.created = created;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }
}
