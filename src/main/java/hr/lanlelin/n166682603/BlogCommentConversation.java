/*
 * Callbacks for replying to one comment by id or posting a new comment.
 */
package hr.lanlelin.n166682603;

public interface BlogCommentConversation {

    void onReply(long commentId);

    void onComment();
}
