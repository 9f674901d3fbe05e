/*
 * Binds Result's type parameter to String and adds no members of its own.
 */
package cn.gartebex.yoga.entity;

public class ResultError extends Result<String> {
}
