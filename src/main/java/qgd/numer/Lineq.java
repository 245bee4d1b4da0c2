package qgd.numer;

/** A class for solving a system of linear equations. The "given" matrix, the one to be decomposed, will be over-written by its LU-decomposition, with the unit diagonal elements omitted. */
public class Lineq {
    /** Given a matrix <code>a[][]</code> and right hand side <code>bb[]</code>, overwrite the rhs with the solution. The matrix <code>a[][]</code> will also be replaced by its LU-decomposition.*/
    public static void solveLineqs(double a[][],double bb[]) {
	int indx[]=new int[a.length];
	LU_decomp(a,indx);
	LU_subst(a,indx,bb);
    }

    /** Matrix inversion. The given matrix <code>a[][]</code> will be replaced by its inverse. */
    public static void invMatrix(double a[][]) {
	int N=a.length;
	int indx[]=new int[N];
	double col[]=new double[N];
	double inv[][]=new double[N][N];

	LU_decomp(a,indx);  /* decompose the given matrix */
	for (int j=0;j<N;j++) {     /* solve for the columns of the inverse matrix */
	    for (int i=0;i<N;i++) col[i]=0.;
	    col[j]=1.;
	    LU_subst(a,indx,col);
	    // inv is kept separate because a must hold the LU factors until every column has been
	    // solved.
	    for (int i=0;i<N;i++) inv[i][j]=col[i];
	}

	for (int i=0;i<N;i++)
	    for (int j=0;j<N;j++) a[i][j]=inv[i][j];
    }

    /**
     * LU decomposition with partial pivoting; indx[j] records the row swapped into row j, and
     * LU_subst needs it.
     */
    static void LU_decomp(double a[][],int indx[]) {
	int i,j,k,imax=0,N=a.length;
	double big,dum,temp;
	double vv[]=new double[N];
    
	for (i=0;i<N;i++) {
	    big=0.0;
	    for (j=0;j<N;j++) {
		if (Math.abs(a[i][j]) > big) big=Math.abs(a[i][j]);
	    }
	    if (big==0.) {
		System.out.println("row "+i+" is all zeros");
	    }
	    // vv holds each row's reciprocal largest magnitude, so pivots are chosen by size relative
	    // to their row.
	    vv[i]=1./big;
	}
	for (j=0;j<N;j++) {
	    for (i=0;i<j;i++)  {
		temp=a[i][j];
		for (k=0;k<i;k++) temp -= a[i][k]*a[k][j];
		a[i][j]=temp;
	    }
	    big=0.;
	    for (i=j;i<N;i++) {
		temp=a[i][j];
		for (k=0;k<j;k++) temp -= a[i][k]*a[k][j];
		a[i][j]=temp;
		// On ties, ">=" picks the last such row.
		if ((dum=vv[i]*Math.abs(temp)) >= big) {
		    big=dum;
		    imax=i;
		}
	    }
	    if (j != imax) {
		for (k=0;k<N;k++) {
		    dum=a[imax][k];
		    a[imax][k]=a[j][k];
		    a[j][k]=dum;
		}
		// Row j's scale is no longer needed, so it is only copied into imax.
		vv[imax]=vv[j];
	    }
	    indx[j]=imax;
	    if (a[j][j]==0.) a[j][j]=2.5e-16;  /* avoid division by zero for a singular matrix */
	    if (j != N-1) {
		dum=1./(a[j][j]);
		for (i=j+1;i<N;i++) a[i][j] *= dum;
	    }
	}
    }

    /**
     * Applies the row swaps in decomposition order. ii marks the first nonzero of b, so leading
     * zeros, as in unit columns, skip the forward sums.
     */
    static void LU_subst(double a[][],int indx[],double b[]) {
	int i,ip,j,N=a.length,ii=-1;
	double sum;
    
	for (i=0;i<N;i++) {
	    ip=indx[i];
	    sum=b[ip];
	    b[ip]=b[i];
	    if (ii>=0)
		for (j=ii;j<i;j++) sum -= a[i][j]*b[j];
	    else if (sum!=0)
		ii=i;
	    b[i]=sum;
	}
	for (i=N-1;i>=0;i--) {
	    sum=b[i];
	    for (j=i+1;j<N;j++) sum -= a[i][j]*b[j];
	    // Only U's diagonal divides; L has an implicit unit diagonal.
	    b[i]=sum/a[i][i];
	}
    }

    public static void main(String args[]) {
	int i,j,N=5;
	double a[][]=new double[N][N],b[]=new double[N];
	double x[]=new double[N];
	int ix=2;

	for (i=0;i<N;i++) {
	    x[i]=i;
	    b[i]=0;
	    for (j=0;j<N;j++) {
		ix=(ix*(ix+1))%1024;
		a[i][j]=(double)(ix)/1024;
	    }
	}

	for (i=0;i<N;i++)
	    for (j=0;j<N;j++)
		b[i] +=a[i][j]*x[j];
	System.out.println("Given matrix");
	for (i=0;i<N;i++) {
	    for (j=0;j<N;j++) System.out.print(a[i][j]+" ");
	    System.out.print("\n");
	}
    
	solveLineqs(a,b);
    
	System.out.println("Solution");
	for (i=0;i<N;i++) System.out.print(b[i]+" ");
	System.out.print("\n\n");
    }
}
