/*
 * An immutable section description whose four values are fixed at construction; LetterRenderer
 * draws content by type, and condition can hide the block.
 */
package document;

import powerofattorney.template.PowerOfAttorneyTemplate;

/**
 * One section of the document text: its block type (how LetterRenderer draws it), the interview
 * page it opens on a double-click (-1 for none), the condition that hides it, and its content.
 */
public final class Block {
    public final int type;
    public final int panelId;
    public final String condition;
    public final String content;

    public Block(PowerOfAttorneyTemplate template, int type, int panelId, String condition, String content) {
        this.type = type;
        this.panelId = panelId;
        this.condition = condition;
        this.content = content;
    }
}
