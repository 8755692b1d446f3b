package jp.zalnoria.roco.model;

import java.util.Date;

/**
 * A model that carries an integer value and a date along with its id.
 */
public abstract class BasePointModel extends BaseModel {
    public abstract int getValue();
    public abstract Date getDate();
}
