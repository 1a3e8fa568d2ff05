/*
 * Checked exception used across the client. It can carry an ErrorCode that tells callers which
 * kind of failure occurred.
 */
package cyvolia.api.oauth.client;

/**
 * 例外クラス
 */
public class CyvoLiaException extends Exception {
    
    private static final long serialVersionUID = 1559995194292069322L;
    
    /**
     * Only the three-argument constructor sets this; every other constructor leaves it null, so
     * getErrorCode may return null.
     */
    private ErrorCode errorCode;
    
    public CyvoLiaException() {
        super();
    }
    
    public CyvoLiaException(String msg) {
        super(msg);
    }
    
    public CyvoLiaException(String msg, Throwable e) {
        super(msg, e);
    }
    
    public CyvoLiaException(Throwable e) {
        super(e);
    }
    
    public CyvoLiaException(String msg, Throwable e, ErrorCode code) {
        super(msg, e);
        this.errorCode = code;
    }
    
    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
