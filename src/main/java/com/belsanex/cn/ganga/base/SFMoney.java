/*
 * Immutable amount held in fen as a BigDecimal; multiply returns a new value, and valueOfRMBYuan
 * divides by 100, so 1999 fen gives 19.99 yuan, a quotient that is always exact.
 */
package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;

/**
 * An amount of RMB, kept in fen.
 */
public final class SFMoney {
	private final BigDecimal fen;

	private SFMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static SFMoney createFromRMBFen(BigDecimal fen) {
		return new SFMoney(fen);
	}

	public SFMoney multiply(BigDecimal factor) {
		return new SFMoney(fen.multiply(factor));
	}

	public BigDecimal valueOfRMBYuan() {
		return fen.divide(new BigDecimal(100));
	}
}
