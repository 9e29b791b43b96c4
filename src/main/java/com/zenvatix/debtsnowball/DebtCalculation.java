/*
 * Projects a debt payoff plan from stored debts and payments and reports it on the dashboard.
 * RecalculateDebt replays each debt's recorded payments with simple daily interest and saves the
 * results. getPayments and buildDebt both call it for every debt, then run the same month-by-month
 * simulation over the shared static debts and amounts lists, capped at 360 months. getPayments
 * also returns the projected payments of one debt, while buildDebt writes month, budget and total
 * text to DebtDashboard. Each of those two calls reloads debts and resets the totals, so the
 * static fields hold only what the last call computed.
 */
package com.zenvatix.debtsnowball;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class DebtCalculation {

	/**
	 * Loaded in the order that Database.getDebtsValues gives for Settings.PayoffMethod, then
	 * reversed in place before the simulation.
	 */
	public static ArrayList<Debt> debts = new ArrayList<Debt>();
	/**
	 * One list per debt, at the same index as debts after the reversal; element j is that debt's
	 * projected balance at month j, in the units that buildDebt divides by 100 for display.
	 */
	public static ArrayList<ArrayList<Long>> amounts = new ArrayList<ArrayList<Long>>();

	/**
	 * TotalDebt sums the outstanding balances, and TotalInterest sums the interest added across
	 * all simulated months; both are zeroed at the start of getPayments and buildDebt.
	 */
	public static long TotalDebt = 0;
	public static long TotalInterest = 0;
	public static long TotalMin = 0;
	/**
	 * The larger of the summed minimum payments and Settings.MonthlyBalance, so the plan never
	 * budgets less than all the minimums.
	 */
	public static long monthlyBudget = 0;
	public static int MonthsToDebtFree = 0;

	private static NumberFormat nf = NumberFormat.getInstance();
	static {
		// Two decimals, ungrouped, for buildDebt's display text.
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
		nf.setGroupingUsed(false);
	}

	/**
	 * Rebuilds a debt's paid and interest totals from scratch by walking its stored payments in
	 * the order Database returns them, updating and saving each payment's interest/principal
	 * split, then saving the debt.
	 */
	public static void RecalculateDebt(Debt d) {
		d.TotalAmountPaid = 0;
		d.InterestGained = 0;
		d.PrinciplePaid = 0;
		d.InterstPaid = 0;
		d.TotalAmountOwed = d.CurrentAmountOwed;

		ArrayList<Payment> payments = Database.GetPaymentsOfDebt(d.id);

		for (int i = 0; i < payments.size(); i++) {
			Payment p = payments.get(i);
			int interest = 0;

			if (i == 0) {
				// Simple interest on the balance before this payment. For example, a balance of
				// 100000 at a rate of 12 gives 100000*0.12/365 ≈ 32.88 per day, so 30 days gives
				// 986 after truncation to int.
				double daily = (((d.CurrentAmountOwed + d.InterestGained) - d.TotalAmountPaid) * ((d.InterestRate / 100.0) / 365.0));
				// The first payment accrues from the debt's entry date, and each later one accrues
				// from the previous payment's date.
				int daysBetween = daysBetween(new Date(d.EntryDate), new Date(p.DatePaid));
				interest = (int) (daysBetween * daily);
			}
			else {
				double daily = (((d.CurrentAmountOwed + d.InterestGained) - d.TotalAmountPaid) * ((d.InterestRate / 100.0) / 365.0));
				int daysBetween = daysBetween(new Date(payments.get(i - 1).DatePaid), new Date(p.DatePaid));
				interest = (int) (daysBetween * daily);
			}

			d.InterestGained += interest;

			// Interest is covered first. A payment no larger than the interest goes wholly to
			// interest and leaves PrinciplePaid unchanged.
			if (p.AmountPaid > interest) {
				d.InterstPaid += interest;
				d.PrinciplePaid += p.AmountPaid - interest;
				p.InterestPaid = interest;
				p.PrinciplePaid = p.AmountPaid - interest;
			}
			else {
				d.InterstPaid += p.AmountPaid;
				p.InterestPaid = p.AmountPaid;
				p.PrinciplePaid = 0;
			}

			d.TotalAmountOwed = d.InterestGained + d.CurrentAmountOwed;
			// This is added only after the interest is computed, so the next payment's interest is
			// charged on the balance left after this one.
			d.TotalAmountPaid += p.AmountPaid;

			Database.savePayment(p);
		}

		Database.saveDebt(d);
	}

	/**
	 * Counts whole calendar days by stepping date1 forward one day at a time until it reaches
	 * date2. It returns 0 when d2 is on or before d1, and its run time grows with the gap.
	 */
	public static int daysBetween(Date d1, Date d2) {
		Calendar date1 = getDatePart(d1);
		Calendar date2 = getDatePart(d2);

		int daysBetween = 0;
		while (date1.before(date2)) {
			date1.add(Calendar.DATE, 1);
			daysBetween++;
		}

		return daysBetween;
	}

	/**
	 * Truncates to midnight in the default time zone so the time of day doesn't change the day
	 * count.
	 */
	public static Calendar getDatePart(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
		cal.set(Calendar.MINUTE, 0); // set minute in hour
		cal.set(Calendar.SECOND, 0); // set second in minute
		cal.set(Calendar.MILLISECOND, 0); // set millisecond in second

		return cal;
	}

	/**
	 * Runs the payoff simulation and returns the projected monthly payments of debt d, matched by
	 * id. Each Payment has DatePaid 0 and index set to the month number j.
	 */
	public static ArrayList<Payment> getPayments(Debt d) {
		TotalDebt = 0;
		TotalInterest = 0;
		TotalMin = 0;

		ArrayList<Payment> payments = new ArrayList<Payment>();

		// get all payments and amounts owed for debt
		debts = Database.getDebtsValues(Settings.PayoffMethod);
		amounts = new ArrayList<ArrayList<Long>>();
		long estimate = 0;

		for (Debt debt : debts) {
			amounts.add(new ArrayList<Long>());
			RecalculateDebt(debt);
			TotalDebt += (debt.TotalAmountOwed - debt.TotalAmountPaid);
			// Keeps the estimate below from dividing by zero. The change is in memory only,
			// because RecalculateDebt has already saved the debt.
			if (debt.MinimumPayment <= 0)
				debt.MinimumPayment = 1;
			TotalMin += debt.MinimumPayment;
			// Monthly interest times the months needed at the minimum payment. A balance of 100000
			// at rate 12 gives 1000 interest; with a minimum of 5000 that is 20 months, which adds
			// 20000.
			estimate += (((debt.TotalAmountOwed - debt.TotalAmountPaid) * debt.InterestRate / 1200.0) * (debt.TotalAmountOwed - debt.TotalAmountPaid))
					/ debt.MinimumPayment;
		}

		if (TotalMin > Settings.MonthlyBalance)
			monthlyBudget = TotalMin;
		else
			monthlyBudget = Settings.MonthlyBalance;

		if (monthlyBudget > 0) {
			// Ceiling division. With 100000 debt plus an estimate of 20000 and a budget of 7000,
			// the quotient is 17 with 1000 left over, giving 18 months.
			MonthsToDebtFree = (int) ((TotalDebt + estimate) / monthlyBudget);
			if (((TotalDebt + estimate) % monthlyBudget) > 0)
				MonthsToDebtFree++;
			if (MonthsToDebtFree > 360)
				MonthsToDebtFree = 360;
		}
		else {
			MonthsToDebtFree = 360; //max case
		}

		if (MonthsToDebtFree < 0)
			MonthsToDebtFree = 0;

		if (debts.size() > 0 && MonthsToDebtFree > 0) {
			int LastDebt = debts.size() - 1;
			int paidOff = 0;

			// After reversal, index LastDebt is the debt that gets all the money left after the
			// other debts' minimums. Debts above that index are treated as paid off.
			Collections.reverse(debts);

			long monthlyExtra = monthlyBudget;

			// simulate month by month; debts before LastDebt get their minimum, LastDebt gets the rest of the budget
			for (int j = 0; j < 360 && paidOff == 0; j++) {
				// The full budget is restored each month, then each active minimum is taken out
				// before LastDebt receives the rest.
				monthlyExtra = monthlyBudget;
				long total = 0;

				for (int i = 0; i < debts.size(); i++) {
					Debt debt = debts.get(i);

					if (amounts.get(i).size() < j + 1)
						amounts.get(i).add(0L);

					if (j == 0) {
						// Month 0 only records the starting balances; no interest or payment is
						// applied.
						amounts.get(i).set(j, debt.TotalAmountOwed - debt.TotalAmountPaid);
					}
					else if (i < LastDebt) {
						if (amounts.get(i).get(j - 1) > 0) {
							monthlyExtra -= debt.MinimumPayment;
							// Monthly interest is the rate/12 percent of last month's balance,
							// rounded to the nearest unit.
							long interest = Math.round(amounts.get(i).get(j - 1) * debt.InterestRate / 1200.0);
							TotalInterest += interest;

							amounts.get(i).set(j, amounts.get(i).get(j - 1) + interest - debt.MinimumPayment);

							// Only the requested debt gets Payment records; the other debts are
							// still simulated because they share the budget.
							if (debt.id == d.id) {
								Payment p = new Payment();
								p.AmountPaid = debt.MinimumPayment;
								p.DatePaid = 0;
								p.index = j;
								if (interest > p.AmountPaid) {
									p.InterestPaid = p.AmountPaid;
									p.PrinciplePaid = 0;
								}
								else {
									p.InterestPaid = interest;
									p.PrinciplePaid = debt.MinimumPayment - interest;
								}

								p.remaining = amounts.get(i).get(j);

								// Trims an overpayment. For a minimum of 5000, interest of 30 and
								// a prior balance of 2000, remaining is -2970, so AmountPaid
								// becomes 2030, principal becomes 2000 and remaining becomes 0.
								if (p.remaining < 0) {
									p.AmountPaid = p.PrinciplePaid + p.InterestPaid + p.remaining;
									p.PrinciplePaid += p.remaining;
									p.remaining = 0;
								}

								payments.add(p);
							}

							// A minimum that overshoots the balance returns the excess to
							// monthlyExtra, so LastDebt receives it this month.
							if (amounts.get(i).get(j) < 0) {
								monthlyExtra -= amounts.get(i).get(j);
								amounts.get(i).set(j, 0L);
							}
						}
						else {
							amounts.get(i).set(j, 0L);
						}
					}
					else if (i == LastDebt) {
						// Stops a negative leftover from being added to LastDebt's balance.
						if (monthlyExtra < 0)
							monthlyExtra = 0;

						long interest = Math.round(amounts.get(i).get(j - 1) * debt.InterestRate / 1200.0);
						TotalInterest += interest;

						amounts.get(i).set(j, amounts.get(i).get(j - 1) + interest - monthlyExtra);

						if (debt.id == d.id) {
							Payment p = new Payment();
							p.AmountPaid = monthlyExtra;
							p.DatePaid = 0;
							p.index = j;
							if (interest > p.AmountPaid) {
								p.InterestPaid = p.AmountPaid;
								p.PrinciplePaid = 0;
							}
							else {
								p.InterestPaid = interest;
								p.PrinciplePaid = monthlyExtra - interest;
							}

							p.remaining = amounts.get(i).get(j);

							if (p.remaining < 0) {
								p.AmountPaid = p.PrinciplePaid + p.InterestPaid + p.remaining;
								p.PrinciplePaid += p.remaining;
								p.remaining = 0;
							}

							payments.add(p);
						}
						monthlyExtra = 0;

						// carry overpayment of a paid-off debt into the previous one
						for (int x = i; x >= 0; x--) {
							// LastDebt is decremented inside the loop, so the check cascades
							// through consecutive paid-off debts. Each one's zero or negative
							// balance is added to the debt before it for the same month; for
							// example, -197 lowers that debt's balance by 197.
							if (amounts.get(LastDebt).get(j) <= 0 && amounts.get(x).get(j) <= 0) {
								if (x - 1 >= 0) {
									amounts.get(x - 1).set(j, amounts.get(x - 1).get(j) + amounts.get(x).get(j));
									LastDebt--;
								}
								amounts.get(x).set(j, 0L);
							}
						}
					}
					else {
						amounts.get(i).set(j, 0L);
					}

					total += amounts.get(i).get(j);
				}

				// Ends the simulation once every projected balance is zero or below.
				if (total <= 0) {
					paidOff = 1;
					MonthsToDebtFree = j;
				}
			}

			if (monthlyBudget > 0) {
				// The reported month count is the ceiling of the remaining debt plus the simulated
				// interest over the budget, capped at 360.
				MonthsToDebtFree = (int) ((TotalDebt + TotalInterest) / monthlyBudget);
				if (((TotalDebt + TotalInterest) % monthlyBudget) > 0)
					MonthsToDebtFree++;
				if (MonthsToDebtFree > 360)
					MonthsToDebtFree = 360;
			}
			else {
				MonthsToDebtFree = 360; //max case
			}
		}

		return payments;
	}

	/**
	 * Runs the same simulation as getPayments without building Payment records, then fills the
	 * dashboard's month, budget and total labels.
	 */
	public static void buildDebt() {
		TotalDebt = 0;
		TotalInterest = 0;
		TotalMin = 0;

		// get all payments and amounts owed for debt
		debts = Database.getDebtsValues(Settings.PayoffMethod);
		amounts = new ArrayList<ArrayList<Long>>();
		long estimate = 0;

		for (Debt debt : debts) {
			amounts.add(new ArrayList<Long>());
			RecalculateDebt(debt);
			TotalDebt += (debt.TotalAmountOwed - debt.TotalAmountPaid);
			if (debt.MinimumPayment <= 0)
				debt.MinimumPayment = 1;
			TotalMin += debt.MinimumPayment;
			estimate += (((debt.TotalAmountOwed - debt.TotalAmountPaid) * debt.InterestRate / 1200.0) * (debt.TotalAmountOwed - debt.TotalAmountPaid))
					/ debt.MinimumPayment;
		}

		if (TotalMin > Settings.MonthlyBalance)
			monthlyBudget = TotalMin;
		else
			monthlyBudget = Settings.MonthlyBalance;

		if (monthlyBudget > 0) {
			MonthsToDebtFree = (int) ((TotalDebt + estimate) / monthlyBudget);
			if (((TotalDebt + estimate) % monthlyBudget) > 0)
				MonthsToDebtFree++;
			if (MonthsToDebtFree > 360)
				MonthsToDebtFree = 360;
		}
		else {
			MonthsToDebtFree = 360; //max case
		}

		if (MonthsToDebtFree < 0)
			MonthsToDebtFree = 0;

		if (debts.size() > 0 && MonthsToDebtFree > 0) {
			int LastDebt = debts.size() - 1;
			int paidOff = 0;

			Collections.reverse(debts);

			long monthlyExtra = monthlyBudget;

			// simulate month by month; debts before LastDebt get their minimum, LastDebt gets the rest of the budget
			for (int j = 0; j < 360 && paidOff == 0; j++) {
				monthlyExtra = monthlyBudget;
				long total = 0;

				for (int i = 0; i < debts.size(); i++) {
					Debt debt = debts.get(i);

					if (amounts.get(i).size() < j + 1)
						amounts.get(i).add(0L);

					if (j == 0) {
						amounts.get(i).set(j, debt.TotalAmountOwed - debt.TotalAmountPaid);
					}
					else if (i < LastDebt) {
						if (amounts.get(i).get(j - 1) > 0) {
							monthlyExtra -= debt.MinimumPayment;
							long interest = Math.round(amounts.get(i).get(j - 1) * debt.InterestRate / 1200.0);
							TotalInterest += interest;

							amounts.get(i).set(j, amounts.get(i).get(j - 1) + interest - debt.MinimumPayment);

							if (amounts.get(i).get(j) < 0) {
								monthlyExtra -= amounts.get(i).get(j);
								amounts.get(i).set(j, 0L);
							}
						}
						else {
							amounts.get(i).set(j, 0L);
						}
					}
					else if (i == LastDebt) {
						if (monthlyExtra < 0)
							monthlyExtra = 0;

						long interest = Math.round(amounts.get(i).get(j - 1) * debt.InterestRate / 1200.0);
						TotalInterest += interest;

						amounts.get(i).set(j, amounts.get(i).get(j - 1) + interest - monthlyExtra);
						monthlyExtra = 0;

						// carry overpayment of a paid-off debt into the previous one
						for (int x = i; x >= 0; x--) {
							if (amounts.get(LastDebt).get(j) <= 0 && amounts.get(x).get(j) <= 0) {
								if (x - 1 >= 0) {
									amounts.get(x - 1).set(j, amounts.get(x - 1).get(j) + amounts.get(x).get(j));
									LastDebt--;
								}
								amounts.get(x).set(j, 0L);
							}
						}
					}
					else {
						amounts.get(i).set(j, 0L);
					}

					total += amounts.get(i).get(j);
				}

				if (total <= 0) {
					paidOff = 1;
					MonthsToDebtFree = j;
				}
			}

			if (monthlyBudget > 0) {
				MonthsToDebtFree = (int) ((TotalDebt + TotalInterest) / monthlyBudget);
				if (((TotalDebt + TotalInterest) % monthlyBudget) > 0)
					MonthsToDebtFree++;
				if (MonthsToDebtFree > 360)
					MonthsToDebtFree = 360;
			}
			else {
				MonthsToDebtFree = 360; //max case
			}
		}

		// This runs even when the simulation is skipped, so with no debts the count comes from the
		// budget alone, or is 360 if the budget is zero.
		if (monthlyBudget > 0) {
			MonthsToDebtFree = (int) ((TotalDebt + TotalInterest) / monthlyBudget);
			if (((TotalDebt + TotalInterest) % monthlyBudget) > 0)
				MonthsToDebtFree++;
			if (MonthsToDebtFree > 360)
				MonthsToDebtFree = 360;
		}
		else {
			MonthsToDebtFree = 360; //max case
		}

		// 360 is both the cap and the no-budget case, so it is shown as open-ended.
		if (MonthsToDebtFree == 360)
			DebtDashboard.MonthsText.setText("Estimated months to debt free: 360+");
		else
			DebtDashboard.MonthsText.setText("Estimated months left to debt free: " + MonthsToDebtFree);
		// Stored amounts are divided by 100 and formatted with two decimals and no grouping.
		DebtDashboard.DebtBudget.setText("Current Budget: " + Settings.CurrencySymbol + nf.format(monthlyBudget / 100.0));
		DebtDashboard.DebtText.setText("Current Total: " + Settings.CurrencySymbol + nf.format((TotalDebt + TotalInterest) / 100.0) + " (Interest: " + Settings.CurrencySymbol + nf.format(TotalInterest / 100.0) + ")");
	}
}
